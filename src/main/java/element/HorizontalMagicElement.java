/*
 * Builds a special element that carries the horizontal magic from MagicFactory, drawn by a
 * HorizontalVerticalActor that plays createH and then idleH on init.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.element.view.HorizontalVerticalActor;
import app.magic.factory.MagicFactory;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

/**
 * 横向消除磁场
 */
public final class HorizontalMagicElement extends SpecialElement {

	public HorizontalMagicElement(int posX, int posY, ElementType elementType, StageHolder stage) {
		super(posX, posY, elementType, stage);
		this.setMagic(MagicFactory.createMagic(MagicType.horizontal));
	}
	
	@Override
	public BoardElement copy() {
		HorizontalMagicElement ele = new HorizontalMagicElement(posX, posY, elementType, boardView);
		copyStateTo(this, ele);
		return ele;
	}
	
	@Override
	public void onInit() {
		// The cast relies on createRenderer having installed a HorizontalVerticalActor before
		// onInit runs.
		HorizontalVerticalActor horizontalVerticalActor = (HorizontalVerticalActor)this.renderer;
		horizontalVerticalActor.animation.play("createH", false, true);
		horizontalVerticalActor.animation.queue("idleH");
	}
	
	@Override
	public void createRenderer() {
		this.renderer = new HorizontalVerticalActor(this);
	}
}
