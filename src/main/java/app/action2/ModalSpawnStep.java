/*
 * Runs one of three jobs chosen by mode. Mode 0 starts the drop controller and calls the callback
 * at once. Mode 1 explodes the first removable animal standing on a spawn cell. It calls the
 * callback only when no such animal exists. Any other mode flushes the context and calls the
 * callback.
 */
package app.action2;

import com.google.android.gms.ads.internal.util.g_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import cn.lorrolix.match3.core.entity.ExplodeInformation;

import app.board.BoardElement;
import app.board.BoardState;
import app.debug.DebugLog;
import app.reward.GameBoard;
import element.AnimalElement;

/**
 * 按模式执行的步骤：开始落子、触发动物、刷新数据层
 */
public final class ModalSpawnStep extends GameAction {

	public final int mode;
	public ModalSpawnStep(GameBoard i_gameBoard, int i_mode) {
		super(i_gameBoard);
		mode = i_mode;
		// Mode 1 keeps the inherited priority. Unlisted values get 300 here but run the flush
		// branch in execute.
		switch (mode) {
		case 1:
			// 触发动物
			break;
		case 2:
			// 刷新
			priority = 1105;
			break;
		default:
			// 落子
			priority = 300;
			break;
		}
	}

	@Override
	public final void execute(Map i_params, g_2 i_callback) {
		switch(mode) {
		case 0:
			// 落子
			{
				DebugLog.debug(ModalSpawnStep.class.getName());
				board.dropController.start();
				// The callback runs right after start, without waiting for the drop to end.
				i_callback.b(i_params);
			}
			break;
		case 1:
			// 触发动物
			{
				BoardState l_state = state;
				BoardElement l_target = null, l_e;

				ArrayList l_toasters = l_state.context.findByClass(AnimalElement.class);
				if (l_toasters.size() > 0) {
					Iterator i = l_toasters.iterator();
					while (i.hasNext()) {
						l_e = (BoardElement)i.next();
						// Only the first match is taken, so at most one animal is triggered per
						// run.
						if (l_e instanceof AnimalElement && l_e.isRemovable() && l_state.spawnData.hasEntry(l_e.posX, l_e.posY)) {
							l_target = l_e;
							break;
						}
					}
				}

				if (l_target != null) {
					ArrayList l_items = new ArrayList();
					l_items.add(l_target);
					ExplodeInformation l_exInfo = l_state.addExplodeInfo(null, l_items, true);
					// The step's callback is not called on this path.
					board.moveChecker.explode2(l_exInfo);
				} else {
					// 没有可触发的元素，结束
					i_callback.b(i_params);
				}
			}
			break;
		default:
			// 刷新
			state.context.flush();
			i_callback.b(i_params);
			break;
		}
	}
}
