/*
 * Shows a dynamic element with a looping idle Spine animation whose skin is named by the code of
 * the element's current type, chosen here once.
 */
package app.element.view;

public final class DynamicActor extends app.element.view.SpineElementActor {
    public DynamicActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleDynamic");
        this.animation.setAnimation("idle", true, true);
        this.animation.skeleton.setSkin(((element.DynamicElement) this.element).getElementType().code);
    }
}
