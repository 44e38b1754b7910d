/*
 * Shows a dog house element as a Spine animation at 0.2 scale, looping idleOpen or idleClose
 * according to its opened flag, which is read once at setup.
 */
package app.element.view;

public final class DogHouseActor extends app.element.view.SpineElementActor {
    public DogHouseActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleDogHouse");
        this.animation.scale = 0.2f;
        this.animation.setAnimation(((element.DogHouseElement) this.element).opened ? "idleOpen" : "idleClose", true, true);
    }
}
