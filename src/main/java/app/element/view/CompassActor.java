/*
 * Shows a compass element as a Spine animation at 0.2 scale that loops the animation named after
 * its facing direction, read once at setup.
 */
package app.element.view;

public final class CompassActor extends app.element.view.SpineElementActor {
    public CompassActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleCompass");
        this.animation.scale = 0.2f;
        cn.lorrolix.match3.core.enums.Direction dir = ((element.CompassElement) this.element).facing;
        // Left is the fallback: any facing other than top, bottom or right, including null, plays
        // left. For example, Direction.top loops up.
        String anim = "left";
        if (dir == cn.lorrolix.match3.core.enums.Direction.top) {
            anim = "up";
        } else if (dir == cn.lorrolix.match3.core.enums.Direction.bottom) {
            anim = "down";
        } else if (dir == cn.lorrolix.match3.core.enums.Direction.right) {
            anim = "right";
        }
        this.animation.setAnimation(anim, true, true);
    }
}
