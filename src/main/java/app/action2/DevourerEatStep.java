/*
 * Lets one randomly chosen size-1 devourer eat a movable element. The board is scanned for free
 * devourers, and each is paired with a target through a filter. The chosen target is detached to
 * the stage and scaled away while the devourer moves into its cell. The runnable handed to the
 * move resets the devourer goal to the devourer count and flushes the context. It then sets
 * started and comboCount and calls the step's callback. On that path the callback runs only from
 * there; if no devourer or target exists, it runs at once.
 */
package app.action2;

import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.android.gms.ads.internal.util.g_2;

import app.actor.TargetItemGroup;
import app.board.BoardElement;
import app.board.BoardState;
import app.debug.SoundPlayer;
import app.reward.GameBoard;
import element.DevourerElement;
import element.GameElement;
import element.MoveCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 贪吃蛇吞噬：随机挑选一个大小为1的贪吃蛇，吞噬一个可移动的元素<br>
 * 先播放吞噬动画，再更新目标统计
 */
public final class DevourerEatStep extends GameAction {

	public DevourerEatStep(GameBoard i_gameBoard) {
		super(i_gameBoard);
		priority = 1300;
	}

	@Override
	public final void execute(Map i_params, g_2 i_callback) {
		// 收集贪吃目标
		ArrayList l_devourerList = new ArrayList();
		BoardState l_state = state;
		// The max bounds are exclusive, so rows minY to maxY-1 and columns minX to maxX-1 are
		// scanned.
		for (int y = l_state.minY, l_maxY = l_state.maxY; y < l_maxY; y++) {
			for (int x = l_state.minX, l_maxX = l_state.maxX; x < l_maxX; x++) {
				BoardElement l_e = BoardState.getElement(l_state.elementMap, x, y);
				// A devourer under a crate, frozen layer, locker or cover is skipped, as is any
				// devourer whose size is not 1.
				if (l_e != null && l_e instanceof DevourerElement && l_e.getCrate() == null && l_e.frozenLayer == null && l_e.getLocker() == null && l_e.getCover() == null) {
					DevourerElement l_de = (DevourerElement) l_e;
					if (l_de.size == 1) {
						l_devourerList.add(l_de);
					}
				}
			}
		}

		// 找到目标元素
		if (l_devourerList.size() > 0) {
			// 收集可吞噬的组队列
			HashMap l_items = collectByFilter(l_devourerList, new DevourerTargetFilter());
			if (l_items.size() > 0) {
				// 随机获取一个移动元素
				state.started = false;
				ArrayList l_keys = new ArrayList(l_items.keySet());
				// MathUtils.random(0, n - 1) includes both ends. With three devourers, index 0, 1
				// or 2 can be picked.
				BoardElement l_devourerObj = (BoardElement) l_keys.get(MathUtils.random(0, l_keys.size() - 1));
				DevourerElement l_devourer = (DevourerElement) l_devourerObj;
				
				// 计算吞噬目标
				BoardElement l_moveObj = (BoardElement) l_items.get(l_devourerObj);
				final Runnable l_callback = new Runnable() { 
					@Override
					public void run() {
						// The devourers are counted after the eat; that count becomes the new goal
						// total below.
						ArrayList l_moveList = state.context.findByClass(DevourerElement.class);

						// 修改统计
						GameBoard l_plate = board;
						int l_targetIndex = l_plate.context.getEffects().getCount(TargetType.devourer.code);
						// The goal is updated only for a positive value, which is then used to
						// fetch the target item group.
						if (l_targetIndex > 0) {
							TargetItemGroup l_item = l_plate.context.getEffects().getEffect(l_targetIndex);
							if (l_item != null) {
								// 修改目标
								TargetPair l_targetPair = l_item.target;
								// The goal is reset to the number of devourers on the board now,
								// with progress cleared. It is not incremented. collected loses the
								// same amount, so hits still flying to the goal land on zero.
								l_item.collected -= l_targetPair.progress;
								l_targetPair.progress = 0;
								l_targetPair.targetCount = l_moveList.size();
								l_item.updateLabel();
							}
						}
						state.context.flush();

						// 设置状态
						state.started = true;
						// comboCount takes this step's priority, 1300.
						state.comboCount = priority;
						i_callback.b(i_params);
					}
				};
				
				// 开始吞噬
				SoundPlayer.play("game/sound.devourer.eat");
				
				// The grid position is saved before the target is re-parented. It is used to clear
				// the cell and as the devourer's destination.
				final int l_cX = l_moveObj.posX;
				final int l_cY = l_moveObj.posY;
				
				// 1.目标移到舞台上
				l_moveObj.setTouchable(Touchable.disabled);
				// The stage position of the local origin keeps the target visually in place once
				// it is added to the stage. addActor also detaches it from its old parent.
				Vector2 v = l_moveObj.localToStageCoordinates(new Vector2());
				l_moveObj.setPosition(v.x, v.y);
				((Group)l_devourer.boardView).getStage().addActor(l_moveObj);
				l_devourer.board.putElement(l_cX, l_cY, null);
				
				// 2.目标移除动画
				l_moveObj.addAction(Actions.sequence(Actions.delay(0.2f), Actions.scaleTo(0.3f, 0.3f, 0.3f), Actions.removeActor()));
				
				// 3.播放贪吃蛇移动动画，并显示效果
				HashMap l_moveParams = new HashMap();
				l_moveParams.put("elements", ElementType.devourer.code);
				// The move uses the same 0.2s delay, so it starts together with the shrink. It is
				// given the target cell and l_callback.
				l_devourer.addAction(Actions.delay(0.2f, Actions.run(new MoveCallback(l_devourer, l_cX, l_cY, l_moveParams, l_callback))));
				
			} else {
				i_callback.b(i_params);
			}
		} else {
			i_callback.b(i_params);
		}
	}
	
	/**
	 * 可吞噬元素过滤：可移动且尚未收集的普通元素
	 */
	public static final class DevourerTargetFilter implements StepFilter {
		@Override
		public final boolean accept(BoardElement i_e, ArrayList i_list) {
			// Accepts only a movable GameElement that is not already in i_list.
			return i_e != null 
					&& i_e instanceof GameElement
					&& BoardState.canMove(i_e)
					&& !i_list.contains(i_e);
		}
	}
}
