/*
 * Creates a special element that carries a vertical magic and is drawn by a high-voltage actor,
 * which plays a create animation once and then loops its idle.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.element.view.HighVoltageActor;
import app.element.view.SpineElementActor;
import app.magic.factory.MagicFactory;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

public final class VerticalMagicElement extends SpecialElement {
    public VerticalMagicElement(int row, int col, ElementType elementType, StageHolder boardView2) {
        super(row, col, elementType, boardView2);
        // Copy goes through this constructor, so a copy gets its magic from its own createMagic
        // call.
        setMagic(MagicFactory.createMagic(MagicType.vertical));
    }

    @Override
    public BoardElement copy() {
        VerticalMagicElement ele = new VerticalMagicElement(posX, posY, elementType, boardView);
        copyStateTo(this, ele);
        return ele;
    }

    @Override
    public void onInit() {
        // Needs createRenderer to have run first, since the renderer is cast to HighVoltageActor.
        SpineElementActor actor = (HighVoltageActor) renderer;
        actor.animation.playAnimation("createV", false, true);
        actor.animation.loopAnimation("idleV");
    }

    @Override
    public void createRenderer() {
        renderer = new HighVoltageActor(this);
    }
}
