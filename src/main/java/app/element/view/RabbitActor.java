/*
 * Animates a rabbit element with a Spine skeleton at 0.2 scale that cycles forever through
 * randomly picked idle and idle2 animations. setupAnimation starts the cycle. A touch plays a
 * rabbit sound and the touch animation, and a fall plays the fall animation. Each returns to
 * playRandomIdle when the entry that carries its listener completes.
 */
package app.element.view;

public final class RabbitActor extends app.element.view.AnimalActor {
    public RabbitActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleAnimal1");
        this.animation.scale = 0.2f;
        playRandomIdle();
    }

    @Override
    public final void onFall() {
        this.animation.setAnimation("fall", false, true);
        com.badlogic.gdx.utils.Array<String> anims = new com.badlogic.gdx.utils.Array<>();
        anims.add("idle");
        anims.add("idle2");
        // The listener is attached to the idle queued after the fall, with a random delay between
        // 0.5 and 1.0 seconds, so the cycle restarts only after that idle completes.
        this.animation.state.addAnimation(0, anims.random(), false, com.badlogic.gdx.math.MathUtils.random(0.5f, 1.0f)).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                RabbitActor.this.playRandomIdle();
            }
        });
    }

    @Override
    public final void onTouch() {
        app.debug.SoundPlayer.play("game/sound.touch.rabbit");
        // Since the listener is on the touch entry itself, the idle cycle resumes once the touch
        // animation completes.
        this.animation.setAnimation("touch", false, true).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                RabbitActor.this.playRandomIdle();
            }
        });
    }

    public final void playRandomIdle() {
        com.badlogic.gdx.utils.Array<String> anims = new com.badlogic.gdx.utils.Array<>();
        anims.add("idle");
        anims.add("idle2");
        this.animation.setAnimation((String) anims.random(), false, true);
        // Only the queued entry carries the listener, and completing it calls this method again.
        // The idle cycle thus runs indefinitely, with both picks random and possibly equal.
        this.animation.state.addAnimation(0, anims.random(), false, com.badlogic.gdx.math.MathUtils.random(0.5f, 1.0f)).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                RabbitActor.this.playRandomIdle();
            }
        });
    }
}
