/*
 * Runs one of three jobs chosen by mode. Mode 0 clears the per-move state and calls the callback.
 * Mode 1 explodes the first removable jump animal on a spawn cell. Any other mode handles
 * triggered hard plants: it finds each chain tip, hurts every piece of the chains involved, and
 * removes leaf tips. Root tips go to moveChecker.explode2, and in that case the step's callback is
 * not called.
 */
package app.action2;

import cn.lorrolix.match3.core.entity.ExplodeInformation;

import com.google.android.gms.ads.internal.util.g_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.board.BoardElement;
import app.board.BoardState;
import app.debug.DebugLog;
import app.reward.GameBoard;
import element.HardPlant;
import element.HardPlantBase;
import element.HardPlantLeaf;
import element.JumpAnimalElement;

/**
 * 按模式执行的步骤：重置回合数据、触发跳跃动物、硬荆棘触发
 */
public final class ResetAndSpawnStep extends GameAction {
	/**
	 * Only the one-argument constructor sets a priority. The two-argument one keeps the inherited
	 * value.
	 */
	public final int mode;
	
	public ResetAndSpawnStep(GameBoard i_gameBoard, int i_mode) {
		super(i_gameBoard);
		mode = i_mode;
	}

	@Override
	public final void execute(Map i_params, g_2 i_callback) {
		switch(mode) {
		case 0:
			// 重置
			{
				DebugLog.debug(ResetAndSpawnStep.class.getName());
				// 重置回合状态
				BoardState l_state = state;
				// Clears all per-move tracking so the previous move's results don't carry over.
				// lastTick marks when this move began.
				l_state.comboCount = 0;
				l_state.lastTick = System.currentTimeMillis();
				l_state.moveFinished = false;
				l_state.matchedElements.clear();
				l_state.explodedElements.clear();
				l_state.removedElements.clear();
				l_state.hitElements.clear();
				l_state.collectedElements.clear();
				l_state.createdMagics.clear();
				l_state.triggeredMagics.clear();
				l_state.brokenBarriers.clear();
				l_state.spreadCells.clear();
				l_state.movedElements.clear();
				// The callback is called right after the reset.
				i_callback.b(i_params);
			}
			break;
		case 1:
			// 触发跳跃动物
			{
				BoardState l_state = state;
				BoardElement l_target = null, l_e;

				ArrayList l_toasters = l_state.context.findByClass(JumpAnimalElement.class);
				if (l_toasters.size() > 0) {
					Iterator i = l_toasters.iterator();
					while (i.hasNext()) {
						l_e = (BoardElement)i.next();
						// Only the first removable jump animal on a spawn cell is taken, so at
						// most one per run.
						if (l_e instanceof JumpAnimalElement && l_e.isRemovable() && l_state.spawnData.hasEntry(l_e.posX, l_e.posY)) {
							l_target = l_e;
							break;
						}
					}
				}

				if (l_target != null) {
					ArrayList l_items = new ArrayList();
					l_items.add(l_target);
					ExplodeInformation l_exInfo = l_state.addExplodeInfo(null, l_items, true);
					// The callback is not called on this path.
					board.moveChecker.explode2(l_exInfo);
				} else {
					// 没有可触发的元素，结束
					i_callback.b(i_params);
				}
			}
			break;
		default:
			// 硬荆棘触发
			{
				BoardState l_state = state;
				// 收集准备触发的硬核
				ArrayList l_ready = new ArrayList();
				HardPlantBase l_plant;
				// The max bounds are exclusive, as in the board scans.
				for (int y = l_state.minY; y < l_state.maxY; y++) {
					for (int x = l_state.minX; x < l_state.maxX; x++) {
						BoardElement item = BoardState.getElement(l_state.elementMap, x, y);
						if (item != null && item instanceof HardPlantBase) {
							l_plant = (HardPlantBase) item;
							if (l_plant.triggered) {
								// The flag is cleared so the same trigger is not handled again in
								// a later run.
								l_plant.triggered = false;
								// 查找杆头
								BoardElement l_neighbor = l_plant.getNeighbor(l_plant.direction);
								// This walks to the tip, following each piece's own direction. For
								// example, with root R and leaves L1 and L2 in a row, a trigger on
								// L1 gives the tip L2.
								while (l_neighbor != null && l_neighbor instanceof HardPlantLeaf) {
									l_plant = (HardPlantLeaf) l_neighbor;
									l_neighbor = l_plant.getNeighbor(l_plant.direction);
								}
								// Two triggered pieces on one chain produce the same tip, which is
								// kept once.
								if (!l_ready.contains(l_plant)) {
									l_ready.add(l_plant);
								}
							}
						}
					}
				}

				
				// 收集要触发的硬核
				ArrayList l_clearTriggers = new ArrayList();
				if (l_ready.size() > 0) {
					// 计算打击数据链
					ArrayList l_items = new ArrayList();
					ArrayList l_combine = new ArrayList();
					// Chains are built from every HardPlant on the board, each as its root
					// followed by its leaves. They are not limited to triggered roots.
					ArrayList l_plants = l_state.context.findByClass(HardPlant.class);
					if (l_plants.size() > 0) {
						for (Object item : l_plants) {
							HardPlant l_e1 = (HardPlant)item;
							ArrayList l_items1 = new ArrayList();
							l_items1.add(l_e1);
							BoardElement l_neighbor = l_e1.getNeighbor(l_e1.direction);
							while (l_neighbor != null && l_neighbor instanceof HardPlantLeaf) {
								l_plant = (HardPlantLeaf) l_neighbor;
								l_items1.add(l_plant);
								l_neighbor = l_plant.getNeighbor(l_plant.direction);
							}
							l_combine.add(l_items1);
						}
					}

					// 根据触发者分配打击项
					List l_group;
					for (Object item : l_ready) {
						l_plant = (HardPlantBase) item;
						l_group = null;
						for (Object o : l_combine) {
							List l_items1 = (List) o;
							// A tip found in no chain leads to no hurt.
							if (l_items1.contains(l_plant)) {
								l_group = l_items1;
								break;
							}
						}
						if (l_group != null) {
							for (Object o : l_group) {
								HardPlantBase l_e = (HardPlantBase)o;
								// Each piece is hurt at most once per run.
								if (!l_items.contains(l_e)) {
									l_items.add(l_e);
								}
							}
						}
					}

					// 统一打击
					if (l_items.size() > 0) {
						// Every piece is hurt before any tip is removed or exploded.
						for (Object item : l_items) {
							l_plant = (HardPlantBase)item;
							l_plant.onHurt();
						}
					}

					// 收集要触发的硬核
					for (Object l_item : l_ready) {
						l_plant = (HardPlantBase)l_item;
						// 根部加入连锁，其余直接移除
						if (l_plant instanceof HardPlant) {
							l_plant.data.forceExplode = true;
							l_clearTriggers.add(l_plant);
						} else {
							// Leaf tips leave the board directly, without an explosion record.
							l_plant.removeFromBoard();
						}
					}
				}

				if (l_clearTriggers.isEmpty()) {
					i_callback.b(i_params);
				} else {
					// 拉起连锁
					ExplodeInformation l_exInfo = l_state.addExplodeInfo(null, l_clearTriggers, true);
					l_exInfo.checkCreateMagic = false;
					// The callback is not called on this path; control passes to explode2.
					board.moveChecker.explode2(l_exInfo);
				}
			}
			break;
		}
	}

	/**
	 * This constructor always runs the reset job, at priority 10300.
	 */
	public ResetAndSpawnStep(GameBoard i_gameBoard) {
		super(i_gameBoard);
		mode = 0;
		priority = 10300;
	}
}
