/*
 * Animates a pig element with a Spine skeleton at 0.2 scale that cycles forever through randomly
 * picked idle and idle2 animations. setupAnimation starts the cycle. A touch plays a pig sound and
 * the touch animation, and a fall plays the fall animation. Both return to playRandomIdle once the
 * entry carrying their listener completes.
 */
package app.element.view;

public final class PigActor extends app.element.view.AnimalActor {
    public PigActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleAnimal2");
        this.animation.scale = 0.2f;
        playRandomIdle();
    }

    @Override
    public final void onFall() {
        this.animation.setAnimation("fall", false, true);
        com.badlogic.gdx.utils.Array<String> anims = new com.badlogic.gdx.utils.Array<>();
        anims.add("idle");
        anims.add("idle2");
        // The idle queued after the fall waits a random 0.5 to 1.0 seconds and carries the
        // listener, so the cycle resumes only when that idle completes.
        this.animation.state.addAnimation(0, anims.random(), false, com.badlogic.gdx.math.MathUtils.random(0.5f, 1.0f)).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                PigActor.this.playRandomIdle();
            }
        });
    }

    @Override
    public final void onTouch() {
        app.debug.SoundPlayer.play("game/sound.touch.pig");
        // The listener is on the touch entry, so the idle cycle starts again right when the touch
        // animation completes.
        this.animation.setAnimation("touch", false, true).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                PigActor.this.playRandomIdle();
            }
        });
    }

    public final void playRandomIdle() {
        com.badlogic.gdx.utils.Array<String> anims = new com.badlogic.gdx.utils.Array<>();
        anims.add("idle");
        anims.add("idle2");
        this.animation.setAnimation((String) anims.random(), false, true);
        // Only this queued entry has a listener, and its completion re-enters this method. The
        // cycle therefore never ends, and each round makes new independent picks that may repeat.
        this.animation.state.addAnimation(0, anims.random(), false, com.badlogic.gdx.math.MathUtils.random(0.5f, 1.0f)).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                PigActor.this.playRandomIdle();
            }
        });
    }
}
