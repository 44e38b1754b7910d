/*
 * Animates a dog element with a Spine skeleton at 0.2 scale that cycles forever through randomly
 * picked idle and idle2 animations. setupAnimation starts the cycle. A touch plays a dog sound and
 * the touch animation, and a fall plays the fall animation. Each returns to playRandomIdle when
 * the entry carrying its listener completes.
 */
package app.element.view;

public final class DogActor extends app.element.view.AnimalActor {
    public DogActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleAnimal3");
        this.animation.scale = 0.2f;
        playRandomIdle();
    }

    @Override
    public final void onFall() {
        this.animation.setAnimation("fall", false, true);
        com.badlogic.gdx.utils.Array<String> anims = new com.badlogic.gdx.utils.Array<>();
        anims.add("idle");
        anims.add("idle2");
        // The listener goes on the idle queued after the fall, delayed by a random 0.5 to 1.0
        // seconds, so the cycle only restarts once that idle has completed.
        this.animation.state.addAnimation(0, anims.random(), false, com.badlogic.gdx.math.MathUtils.random(0.5f, 1.0f)).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                DogActor.this.playRandomIdle();
            }
        });
    }

    @Override
    public final void onTouch() {
        app.debug.SoundPlayer.play("game/sound.touch.dog");
        // Because the listener is attached to the touch entry, the idle cycle restarts the moment
        // the touch animation completes.
        this.animation.setAnimation("touch", false, true).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                DogActor.this.playRandomIdle();
            }
        });
    }

    public final void playRandomIdle() {
        com.badlogic.gdx.utils.Array<String> anims = new com.badlogic.gdx.utils.Array<>();
        anims.add("idle");
        anims.add("idle2");
        this.animation.setAnimation((String) anims.random(), false, true);
        // The second pick is queued on track 0 and is the only entry with a listener. Its
        // completion calls this method again, so the cycle repeats with independent random picks
        // that may match.
        this.animation.state.addAnimation(0, anims.random(), false, com.badlogic.gdx.math.MathUtils.random(0.5f, 1.0f)).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                DogActor.this.playRandomIdle();
            }
        });
    }
}
