/*
 * Shows a helper element as a Spine animation at 0.2 scale that loops idle, reading no element
 * state.
 */
package app.element.view;

public final class HelperActor extends app.element.view.SpineElementActor {
    public HelperActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleHelper");
        this.animation.scale = 0.2f;
        this.animation.setAnimation("idle", true, true);
    }
}
