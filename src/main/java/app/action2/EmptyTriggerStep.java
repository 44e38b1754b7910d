/*
 * Removes lifebuoys that are barrier-hit and have no feed types left, plus their directly linked
 * elements, each element once. If anything was removed, it waits 0.5s with started cleared and
 * then calls the callback. Otherwise it calls the callback at once.
 */
package app.action2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.google.android.gms.ads.internal.util.g_2;

import app.board.BoardElement;
import app.board.BoardState;
import app.reward.GameBoard;
import element.LifebuoyElement;

import java.util.ArrayList;
import java.util.Map;

/**
 * 空置处理：已触发且饲料为空的元素及其关联元素从棋盘移除
 */
public final class EmptyTriggerStep extends GameAction {

	public EmptyTriggerStep(GameBoard i_gameBoard) {
		super(i_gameBoard);
		priority = 30;
	}

	@Override
	public final void execute(Map i_params, final g_2 i_callback) {
		BoardState l_state = state;
		
		// 收集目标道具
		ArrayList l_list = l_state.context.findByClass(LifebuoyElement.class);
		ArrayList l_items = null;
		if (l_list.size() > 0) {
			// 收集可消除的来源
			ArrayList l_sources = new ArrayList();
			for (Object l : l_list) {
				LifebuoyElement item = (LifebuoyElement) l;
				// Both conditions must hold. A lifebuoy that still has feed types is left alone.
				if (item.barrierHit && item.feedTypes.isEmpty()) {
					l_sources.add(item);
				}
			}
			if (l_sources.size() > 0) {
				// 收集关联元素
				l_items = new ArrayList(l_sources);
				for (Object o : l_sources) {
					LifebuoyElement item = (LifebuoyElement) o;
					if (item.linkedElements != null) {
						for (BoardElement linkedElement : item.linkedElements) {
							if (!l_items.contains(linkedElement)) {
								l_items.add(linkedElement);
							}
						}
					}
				}
			}
		}
		
		if (l_items != null && l_items.size() > 0) {
			// 从棋盘上移除道具
			for (Object item : l_items) {
				((BoardElement) item).removeFromBoard();
			}
			
			// started is cleared now and set again inside the delayed runnable, which reads state when
			// it fires.
			l_state.started = false;
			
			// 延迟0.5秒后回调
			DelayAction l_delayAction = Actions.delay(0.5f, Actions.run(new Runnable() {
				@Override
				public void run() {
					state.started = true;
					i_callback.b(i_params);
				}
			}));
			// The delay runs as an action on the board, so it only fires while the board is
			// acting.
			board.addAction(l_delayAction);
		} else {
			// With nothing to remove, there is no delay and started is not touched.
			i_callback.b(i_params);
		}
	}
}
