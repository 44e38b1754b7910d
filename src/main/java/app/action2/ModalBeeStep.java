/*
 * Runs one of four jobs chosen by mode. Mode 0 asks the controller to finish the drop when nothing
 * is falling, and never calls the callback. Mode 1 calls the callback at once. Mode 2 closes every
 * open hive when the bee goal is complete. Any other mode removes whole multi-hit barrier groups
 * through moveChecker.explode2. It calls the callback only when no group is spent.
 */
package app.action2;

import cn.lorrolix.match3.core.entity.ExplodeInformation;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.TargetType;

import com.google.android.gms.ads.internal.util.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.board.BoardElement;
import app.board.BoardState;
import app.debug.DebugLog;
import app.element.view.HiveActor;
import app.element.view.SpineElementActor;
import app.match.logic.BoardController;
import app.reward.GameBoard;
import element.BeeElement;
import element.MultiHitBarrierElement;

/**
 * 按模式执行的步骤：落子检查、直接回调、蜜蜂关闭、多次打击障碍组消除
 */
public final class ModalBeeStep extends GameAction {

	/**
	 * The mode picks both the branch in execute and the priority set here. Mode 1 keeps the
	 * inherited priority.
	 */
	public final int mode;
	public ModalBeeStep(GameBoard i_gameBoard, int i_mode) {
		super(i_gameBoard);
		mode = i_mode;
		// The constructor's default covers mode 0 and any unlisted value, while execute's default
		// is the barrier branch. So mode 5, for example, gets priority 400 but runs the barrier
		// code.
		switch (mode) {
		case 1:
			// 直接回调
			break;
		case 2:
			// 蜜蜂处理
			priority = 1108;
			break;
		case 3:
			// 障碍处理
			priority = 60;
			break;
		default:
			// 落子
			priority = 400;
			break;
		}
	}

	@Override
	public final void execute(Map i_params, g_2 i_callback) {
		switch(mode) {
		case 0:
			// 落子
			{
				DebugLog.debug(ModalBeeStep.class.getName());
				// Mode 0 never invokes the callback. checkDropFinished is called here only when
				// nothing is falling; otherwise the last landing element calls it.
				if (board.dropController.isIdle()) {
					((BoardController) controller).checkDropFinished();
				}
			}
			break;
		case 1:
			// 直接回调
			{
				i_callback.b(i_params);
			}
			break;			
		case 2:
			// 蜜蜂处理
			{
				BoardState l_state = state;
				// 蜜蜂特殊处理
				TargetPair l_target = l_state.levelData.getPassCondition().getTarget(TargetType.bee.code);
				if (l_target != null && l_target.isComplete()) {
					// 收集蜜蜂
					ArrayList l_bees = l_state.context.findByClass(BeeElement.class);
					if (l_bees.size() > 0) {
						for (Object item : l_bees) {
							BeeElement l_e = (BeeElement)item;
							// The closed flag means each bee is closed only once, across later
							// runs too.
							if (!l_e.closed) {
								SpineElementActor l_actor = (HiveActor) l_e.renderer;
								// The close animation plays first, then the queued closed
								// animation follows.
								l_actor.animation.play("close", false, true);
								l_actor.animation.queue("closed");
								l_e.closed = true;
							}
						}
					}
				}
				
				i_callback.b(i_params);
			}
			break;
		default:
			// 障碍处理
			{
				// 收集待消除项
				ArrayList l_removeList = new ArrayList();
				BoardState l_state = state;
				ArrayList l_list = l_state.context.findByClass(MultiHitBarrierElement.class);
				HashMap l_collection = new HashMap();
				for (Object l : l_list) {
					MultiHitBarrierElement l_item = (MultiHitBarrierElement) l;
					List l_groupItems = (List)l_collection.get(l_item.label);
					if (l_groupItems == null) {
						l_groupItems = new ArrayList();
						l_collection.put(l_item.label, l_groupItems);
					}
					l_groupItems.add(l_item);
				}
				// 组内任一元素打击次数耗尽则整组移除
				for (Object k : l_collection.keySet()) {
					String l_key = (String)k;
					List l_groupItems = (List)l_collection.get(l_key);
					for (Object i : l_groupItems) {
						MultiHitBarrierElement l_obj = (MultiHitBarrierElement) i;
						if (l_obj.hits <= 0) {
							// 移除同组元素
							for (Object o : l_groupItems) {
								BoardElement l_e = (BoardElement) o;
								// The contains check keeps each element once. The break stops
								// scanning the group after its first spent member.
								if (!l_removeList.contains(l_e)) {
									l_e.data.forceExplode = true;
									l_removeList.add(l_e);
								}
							}
							break;
						}
					}
				}
				if (l_removeList.size() > 0) {
					// 生成爆炸信息
					ExplodeInformation l_exInfo = l_state.addExplodeInfo(null, l_removeList, true);
					l_exInfo.checkCreateMagic = false;
					// On this path the step's callback is not called; control passes to explode2.
					board.moveChecker.explode2(l_exInfo);
				} else {
					i_callback.b(i_params);
				}
				break;
			}
		}
	}
}
