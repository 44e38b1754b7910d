/*
 * An abstract blockable element that can be swapped only when none of cover, locker, frozenLayer
 * or crate is present. On refresh it either runs the base refresh, adding a scale pop when a new
 * element type is created, or, when canCollect is set and the context gives a target, bounces
 * toward data.moveTo and fades out. Both paths end by activating the bubble if one exists.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import cn.lorrolix.match3.core.entity.ExplodeContext;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 被覆盖物挡住时不可交换的元素基类，可被收集时飞向目标位置
 */
public abstract class SettlingElement extends BlockableElement {

	public SettlingElement(int column, int row, ElementType elementType, StageHolder stageHolder) {
		super(column, row, elementType, stageHolder);
	}
	
	public SettlingElement() {
		super();
	}

	@Override
	public final boolean isSwappable() {
		return BoardElement.anyNonNull(getCover(), getLocker(), frozenLayer, getCrate()) ? false : true;
	}

	@Override
	public final boolean isBlocked() {
		// With any overlay present this returns false; otherwise the element counts as blocked
		// unless board.markedElements contains it.
		if (BoardElement.anyNonNull(getCover(), getLocker(), frozenLayer, getCrate())) {
			return false;
		} else
			return !board.markedElements.contains(this);
	}

	@Override
	public final void refreshAll() {
		// The overlays are activated and then onRefreshDone runs; onRefresh itself is not called
		// from here.
		BoardElement.activateAll(getCrate(),getBubble(), frozenLayer, getCover());
		onRefreshDone();
	}
	
	@Override
	public final void onRefresh() {
		ExplodeContext explodeContext = data;
		// Without canCollect, moveTo is null even when the context has a target, so the element
		// stays in place and refreshes normally.
		GridPoint2 moveTo=canCollect?explodeContext.moveTo:null;
		if (moveTo == null) {
			super.onRefresh();
			if (explodeContext.createElementType != null) {
				// The pop takes 0.45s: it scales up to 1.3x in 0.15s, holds for 0.2s, then returns
				// to 1x in 0.1s.
				this.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.15f, Interpolation.pow2Out),Actions.delay(0.2f),
						Actions.scaleTo(1, 1, 0.1f, Interpolation.pow2In)));
			}
		}else {
			// toFront keeps the moving element drawn above its siblings during the 0.2s bounce.
			this.toFront();
			bounceTo(true, moveTo.x, moveTo.y, 0.2f,Actions.alpha(0,0.1f));
		}
		if(getBubble()!=null) {
			getBubble().activate();
		}
	}
}
