/*
 * Shows its element as a Spine animation at 0.2 scale that always starts the looping idleH
 * animation, whatever the element's state.
 */
package app.element.view;

public final class HorizontalVerticalActor extends app.element.view.SpineElementActor {
    public HorizontalVerticalActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleHV");
        this.animation.scale = 0.2f;
        this.animation.setAnimation("idleH", true, true);
    }
}
