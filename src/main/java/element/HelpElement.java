/*
 * A special element that carries the help magic created in its constructor and is drawn by a
 * HelperActor. onInit plays the create animation and then queues idle. A refresh runs the base
 * refresh and then hides the element, and getDelay returns zero.
 */
package element;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import app.board.BoardElement;
import app.board.StageHolder;
import app.element.view.HelperActor;
import app.element.view.SpineElementActor;
import app.magic.factory.MagicFactory;

public final class HelpElement extends SpecialElement {
    public HelpElement(int i, int i2, ElementType elementType, StageHolder stageHolder) {
        super(i, i2, elementType, stageHolder);
        // Because copy goes through this constructor, each copy also builds a new help magic
        // before copyStateTo runs.
        setMagic(MagicFactory.createMagic(MagicType.help));
    }

    @Override
    public final void createRenderer() {
        this.renderer = new HelperActor(this);
    }

    @Override
    public final BoardElement copy() {
        HelpElement helpElement = new HelpElement(this.posX, this.posY, this.elementType, this.boardView);
        copyStateTo(this, helpElement);
        return helpElement;
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();
        // Hidden after the base refresh rather than removed here.
        setVisible(false);
    }

    @Override
    public final void onInit() {
        SpineElementActor spineElementActor = (HelperActor) this.renderer;
        spineElementActor.animation.setAnimation("create", false, true);
        spineElementActor.animation.addAnimation("idle");
    }

    @Override
    public final float getDelay() {
        return 0.0f;
    }
}
