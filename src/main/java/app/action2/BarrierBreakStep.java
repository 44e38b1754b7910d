/*
 * Finishes barrier label groups whose count has reached zero. It walks the board state's pending
 * list and drops each finished group from it. For each one it plays a sound, calls remove on the
 * group, spawns an effect actor at the stage centre of each of its cells, and clears each cell's
 * link-map entry. The step's callback is then called straight away, whatever was found.
 */
package app.action2;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.ads.internal.util.g_2;

import app.board.BoardState;
import app.board.CellData;
import app.debug.ActorFactory;
import app.debug.SoundPlayer;
import app.reward.GameBoard;
import game.board.LabelLayer;

import java.util.Iterator;
import java.util.Map;

/**
 * 障碍移除步骤：计数归零的障碍组被移除，并播放移除效果
 */
public final class BarrierBreakStep extends GameAction {

	public BarrierBreakStep(GameBoard i_gameBoard) {
		super(i_gameBoard);
		priority = 25;
	}

	@Override
	public final void execute(Map i_params, g_2 i_callback) {
		BoardState l_state = state;

		if (l_state.pendingList != null && l_state.pendingList.size() > 0) {
			// An explicit iterator is used so that i.remove() can drop a group during the walk
			// without a ConcurrentModificationException.
			Iterator<LabelLayer.LabelGroup> i = l_state.pendingList.iterator();
			while (i.hasNext()) {
				LabelLayer.LabelGroup l_group = i.next();
				// Any count of zero or below counts as finished. Groups with a positive count stay
				// in the list for a later run.
				if (l_group.textEntry.count <= 0) {
					// 计数完成,移除
					i.remove();
					// 音效
					SoundPlayer.play("game/sound.explode.barrier");
					// 移除text
					l_group.remove();
					CellData.CellSpec l_entry = l_group.textEntry;
					for (GridPoint2 l_cell : l_entry.positions) {
						final int l_cX = l_cell.x;
						final int l_cY = l_cell.y;
						
						GameBoard l_plate = l_group.board;
						// The centre is taken from the group's own board in stage coordinates, so
						// the effect lands on that board's stage.
						Vector2 l_center = l_plate.getCellCenterStage(l_cX, l_cY);
					
						// 播放移除障碍动画
						ActorFactory.create("unionJar", l_center.x, l_center.y, l_plate.getStage());
					}
					
					for (GridPoint2 l_cell : l_entry.positions) {
						final int l_cX = l_cell.x;
						final int l_cY = l_cell.y;
						
						// 清除关联映射
						if(null != l_state.linkMap) {
							// The key is set to null rather than removed, so the cell stays in the
							// map with no link. A new GridPoint2 works as the key because libGDX
							// GridPoint2 compares by x and y.
							l_state.linkMap.put(new GridPoint2(l_cX, l_cY), null);
						}
					}
				}
			}
		}

		// The effect actors play on by themselves; the step does not wait for them.
		i_callback.b(i_params);
	}
}
