/*
 * Shows a devourer element as a Spine animation at 0.2 scale that loops an idle chosen once from
 * its size.
 */
package app.element.view;

public final class DevourerActor extends app.element.view.SpineElementActor {
    public DevourerActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleDevourer");
        this.animation.scale = 0.2f;
        String anim = "idle";
        // Only a size of exactly 2 picks idle2. Any other size, such as 1 or 3, loops idle.
        if (((element.DevourerElement) this.element).size == 2) {
            anim = "idle2";
        }
        this.animation.setAnimation(anim, true, true);
    }
}
