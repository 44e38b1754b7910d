/*
 * Shows a strawberry box element as a Spine animation at 0.2 scale, looping an idle variant chosen
 * once from its strip count.
 */
package app.element.view;

public final class StrawberryBoxActor extends app.element.view.SpineElementActor {
    public element.StrawberryBox box;

    public StrawberryBoxActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleStrawberryBox");
        this.animation.scale = 0.2f;
        int i = ((element.StrawberryBox) this.element).stripCount;
        // Strip counts 2, 3 and 4 map to idle2, idle3 and idle4. Any other count, for example 1 or
        // 5, loops plain idle.
        this.animation.setAnimation(i != 2 ? i != 3 ? i != 4 ? "idle" : "idle4" : "idle3" : "idle2", true, true);
    }
}
