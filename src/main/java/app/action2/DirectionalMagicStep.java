/*
 * Fires every fed directional element along its direction. Each element type is mapped to a magic
 * shape, and every collectable element in the affected cells is marked to force-explode. The
 * directional elements themselves are also marked and added. One explosion record is built for all
 * of them and passed to moveChecker.explode2 after 0.5s. The step's own callback is called only
 * when no element is fed.
 */
package app.action2;

import cn.lorrolix.match3.core.entity.ExplodeInformation;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.google.android.gms.ads.internal.util.g_2;

import app.board.BoardElement;
import app.board.BoardState;
import app.magic.factory.MagicFactory;
import app.reward.GameBoard;
import element.DirectElement;

import java.util.ArrayList;
import java.util.Map;

/**
 * 方向魔法触发<br>
 * 从数据层查找已触发的方向元素，按其方向引爆，并交给moveChecker处理
 */
public final class DirectionalMagicStep extends GameAction {

	public DirectionalMagicStep(GameBoard i_gameBoard) {
		super(i_gameBoard);
		priority = 1109;
	}

	@Override
	public final void execute(Map i_params, g_2 i_callback1) {
		BoardState l_state = state;
		ArrayList l_list = l_state.context.findByClass(DirectElement.class);
		// This stays null when no directional element exists; the check below covers that.
		ArrayList l_items = null;
		if (l_list.size() > 0) {
			// 收集已触发的方向元素
			l_items = new ArrayList();
			for (Object item : l_list) {
				DirectElement l_e = (DirectElement) item;
				if (l_e.fed) {
					l_items.add(l_e);
				}
			}
		}

		if (l_items != null && l_items.size() > 0) {
			// 找到魔法映射
			ArrayList l_elements = new ArrayList();
			for (Object item : l_items) {
				BoardElement l_obj = (BoardElement) item;
				// Any element type other than the four listed keeps directT.
				MagicType l_magicType = MagicType.directT;
				if (l_obj.elementType == ElementType.directT) {
					l_magicType = MagicType.directT;
				} else if (l_obj.elementType == ElementType.directB) {
					l_magicType = MagicType.directB;
				} else if (l_obj.elementType == ElementType.directL) {
					l_magicType = MagicType.directL;
				} else if (l_obj.elementType == ElementType.directR) {
					l_magicType = MagicType.directR;
				}

				// 图形查找
				ArrayList l_points = (ArrayList) MagicFactory.createMagic(l_magicType).getAffectedCells(l_state.elementMap, l_obj, l_state);
				for (Object o : l_points) {
					GridPoint2 l_point = (GridPoint2) o;
					int l_cX = l_point.x;
					int l_cY = l_point.y;
					// Some cells may hold no element; those are skipped.
					BoardElement l_magicElement = BoardState.getElement(l_state.elementMap, l_cX, l_cY);
					// 收集可消除元素
					if (l_magicElement != null && l_magicElement.isCollectable() && !l_elements.contains(l_magicElement)) {
						l_magicElement.data.forceExplode = true;
						l_elements.add(l_magicElement);
					}
				}

			}
			// The directional elements are added even if they are not collectable. Each one is
			// marked whether or not it was already in the list.
			for (Object item : l_items) {
				DirectElement l_e = (DirectElement) item;
				l_e.data.forceExplode = true;
				if (!l_elements.contains(l_e)) {
					l_elements.add(l_e);
				}
			}

			// started stays false for the 0.5s delay, and the runnable sets it back.
			l_state.started = false;
			
			// 生成爆炸信息
			final ExplodeInformation l_exInfo = l_state.addExplodeInfo(null, l_elements, true);

			DelayAction l_delayAction = Actions.delay(0.5f, Actions.run(new Runnable() {
				@Override
				public void run() {
					state.started = true;
					board.moveChecker.explode2(l_exInfo);
				}
			}));
			board.addAction(l_delayAction);
		} else {
			// Only here does the step call its own callback; the other path hands control to
			// explode2.
			i_callback1.b(i_params);
		}
	}
}
