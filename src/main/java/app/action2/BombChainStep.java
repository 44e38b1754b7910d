/*
 * Removes fruit elements that have been hit by a barrier and whose fruit count is used up,
 * together with the elements linked to them. Each element is removed from the board once. The
 * callback is then called at once.
 */
package app.action2;

import com.google.android.gms.ads.internal.util.g_2;

import app.board.BoardElement;
import app.reward.GameBoard;
import element.FruitElement2;

import java.util.ArrayList;
import java.util.Map;

/**
 * 已触发且计数耗尽的元素及其关联元素从棋盘移除
 */
public final class BombChainStep extends GameAction {
	public BombChainStep(GameBoard i_gameBoard) {
		super(i_gameBoard);
	}

	@Override
	public final void execute(Map i_params, g_2 i_callback) {
		// 收集水果元素
		ArrayList l_list = state.context.findByClass(FruitElement2.class);
		// This stays null when there is no fruit element or none qualifies. The removal block
		// checks for that.
		ArrayList l_items = null;
		if (l_list.size() > 0) {
			// 收集可消除的来源
			ArrayList l_sources = new ArrayList();
			for (Object l : l_list) {
				element.FruitElement2 item = (FruitElement2) l;
				// Both conditions must hold. A hit fruit whose count is still above zero stays on
				// the board.
				if (item.barrierHit && item.fruitCount <= 0) {
					l_sources.add(item);
				}
			}
			if (l_sources.size() > 0) {
				// 收集关联元素
				l_items = new ArrayList(l_sources);
				for (Object o : l_sources) {
					FruitElement2 item = (FruitElement2) o;
					if (item.linkedElements != null) {
						for (BoardElement linkedElement : item.linkedElements) {
							// This check stops an element being removed twice. For example, two
							// sources linked to the same element remove it once.
							if (!l_items.contains(linkedElement)) {
								l_items.add(linkedElement);
							}
						}
					}
				}
			}
		}
		
		// 移除道具
		if (l_items != null && l_items.size() > 0) {
			for (Object item : l_items) {
				((BoardElement)item).removeFromBoard();
			}
		}
		
		i_callback.b(i_params);
	}
}
