/*
 * Removes jam jars one whole group at a time. It groups every jam jar by label and removes a group
 * only when every jar in it is collected. A sound plays for each jar removed. The callback is then
 * called at once, whatever was found.
 */
package app.action2;

import com.google.android.gms.ads.internal.util.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.board.BoardElement;
import app.board.BoardState;
import app.debug.SoundPlayer;
import app.reward.GameBoard;
import element.JamJarElement;

/**
 * 组道具清除
 */
public final class GroupClearStep extends GameAction {

	public GroupClearStep(GameBoard i_gameBoard) {
		super(i_gameBoard);
		priority = 50;
	}

	@Override
	public final void execute(Map i_params, g_2 i_callback) {
		// 收集待消除项
		ArrayList l_removeList = new ArrayList();
		// 1.果酱锅
		BoardState l_state = state;
		ArrayList l_list = l_state.context.findByClass(JamJarElement.class);
		HashMap l_collection = new HashMap();
		for (Object l : l_list) {
			JamJarElement l_item = (JamJarElement) l;
			// The label is the group key and is cast to String below. All jars with a null label
			// form one group.
			List l_groupItems = (List) l_collection.get(l_item.label);
			if (l_groupItems == null) {
				l_groupItems = new ArrayList();
				l_collection.put(l_item.label, l_groupItems);
			}
			l_groupItems.add(l_item);
		}
		// 整组都已收集的才移除
		boolean l_findPot;
		for (Object l : l_collection.keySet()) {
			String l_key = (String) l;
			// The flag resets for each group, and the check stops at the first jar that is not
			// collected.
			l_findPot = true;
			List l_groupItems = (List) l_collection.get(l_key);
			for (Object i : l_groupItems) {
				JamJarElement l_obj = (JamJarElement) i;
				if (!l_obj.collected) {
					l_findPot = false;
					break;
				}
			}
			if (l_findPot) {
				// For example, a group of three with two collected stays. Once all three are
				// collected, all three are removed.
				l_removeList.addAll((List)l_collection.get(l_key));
			}
		}

		if (l_removeList.size() > 0) {
			// 移除待消除组件
			for (Object item : l_removeList) {
				BoardElement l_e = (BoardElement)item;
				// 音效
				SoundPlayer.play("game/sound.explode.barrier");
				l_e.removeFromBoard();
			}
		}

		i_callback.b(i_params);
	}
}
