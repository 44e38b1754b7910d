/*
 * Animates a cat element with a Spine skeleton at 0.2 scale that cycles forever through randomly
 * picked idle and idle2 animations. setupAnimation starts the cycle. A touch plays a sound and the
 * touch animation, and a fall plays the fall animation. Each of these hands control back to
 * playRandomIdle once its listened-to entry completes.
 */
package app.element.view;

public final class CatActor extends app.element.view.AnimalActor {
    public CatActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void setupAnimation() {
        this.animation = app.core.GameApp.get().animationFactory.create("game/eleAnimal4");
        this.animation.scale = 0.2f;
        playRandomIdle();
    }

    @Override
    public final void onFall() {
        this.animation.setAnimation("fall", false, true);
        com.badlogic.gdx.utils.Array<String> anims = new com.badlogic.gdx.utils.Array<>();
        anims.add("idle");
        anims.add("idle2");
        // The idle queued on track 0 after the fall carries the listener, with a random delay
        // between 0.5 and 1.0 seconds, so the idle cycle restarts only after that idle completes.
        this.animation.state.addAnimation(0, anims.random(), false, com.badlogic.gdx.math.MathUtils.random(0.5f, 1.0f)).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                CatActor.this.playRandomIdle();
            }
        });
    }

    @Override
    public final void onTouch() {
        app.debug.SoundPlayer.play("game/sound.touch.cat");
        // The listener sits on the touch entry itself, so the idle cycle resumes as soon as the
        // touch animation completes.
        this.animation.setAnimation("touch", false, true).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                CatActor.this.playRandomIdle();
            }
        });
    }

    public final void playRandomIdle() {
        com.badlogic.gdx.utils.Array<String> anims = new com.badlogic.gdx.utils.Array<>();
        anims.add("idle");
        anims.add("idle2");
        this.animation.setAnimation((String) anims.random(), false, true);
        // Only the queued second entry carries the listener. Its completion calls this method
        // again, which makes a fresh random pick each time, and either pick can repeat the same
        // animation.
        this.animation.state.addAnimation(0, anims.random(), false, com.badlogic.gdx.math.MathUtils.random(0.5f, 1.0f)).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                CatActor.this.playRandomIdle();
            }
        });
    }
}
