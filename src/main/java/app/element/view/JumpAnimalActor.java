/*
 * Animates a jump animal element with a Spine skeleton at 0.2 scale that cycles through randomly
 * chosen idle and idle2 animations for as long as the actor exists, started from setupAnimation.
 */
package app.element.view;

public final class JumpAnimalActor extends app.element.view.SpineElementActor {
    public JumpAnimalActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleJumpAnimal");
        this.animation.scale = 0.2f;
        loopIdle();
    }

    // Plays a random idle now and queues another after a short random delay; when that one completes the loop restarts.
    public final void loopIdle() {
        com.badlogic.gdx.utils.Array<String> anims = new com.badlogic.gdx.utils.Array<>();
        anims.add("idle");
        anims.add("idle2");
        this.animation.setAnimation((String) anims.random(), false, true);
        // The two picks are independent, so both entries can be the same animation. Only the
        // queued entry has the listener, so finishing the first entry alone restarts nothing.
        this.animation.state.addAnimation(0, anims.random(), false, com.badlogic.gdx.math.MathUtils.random(0.5f, 1.0f)).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                JumpAnimalActor.this.loopIdle();
            }
        });
    }
}
