/*
 * Animates a red eagle element with a Spine skeleton at 0.2 scale that cycles through randomly
 * chosen idle1 and idle2 animations for as long as the actor exists, started from setupAnimation.
 */
package app.element.view;

public final class RedEagleActor extends app.element.view.SpineElementActor {
    public RedEagleActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleRedEagl");
        this.animation.scale = 0.2f;
        loopIdle();
    }

    // Plays a random idle now and queues another after a short random delay; when that one completes the loop restarts.
    public final void loopIdle() {
        com.badlogic.gdx.utils.Array<String> anims = new com.badlogic.gdx.utils.Array<>();
        anims.add("idle1");
        anims.add("idle2");
        this.animation.setAnimation((String) anims.random(), false, true);
        // The picks are independent and may match. The listener is only on the queued entry, so
        // the first entry finishing does not restart the cycle on its own.
        this.animation.state.addAnimation(0, anims.random(), false, com.badlogic.gdx.math.MathUtils.random(0.5f, 1.0f)).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                RedEagleActor.this.loopIdle();
            }
        });
    }
}
