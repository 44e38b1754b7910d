/*
 * Animates a rabbit-hat cell from game/eleRabbitHat by repeating its single idle clip.
 * setupAnimation sets a 0.2-second mix and starts idleLoop.
 */
package app.element.view;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import app.board.BoardElement;
import app.core.GameApp;

public final class RabbitHatActor extends SpineElementActor {
    public RabbitHatActor(BoardElement e) {
        super(e);
    }

    @Override
    public final void setupAnimation() {
        animation = GameApp.getContext().assets.loadAnimation("game/eleRabbitHat");
        animation.stateData.setDefaultMix(0.2F);
        idleLoop();
    }

    // Plays the idle and queues it again to restart this loop on completion
    public final void idleLoop() {
        // With one entry, both random calls below always return idle, so the cycle is idle, a
        // pause, then idle again.
        Array<String> ids = new Array<>();
        ids.add("idle");
        animation.setAnimation(ids.random(), false, true);
        // The repeat waits 0.5 to 1 second. Because it does not loop, its completion fires once
        // and calls idleLoop to schedule the next round.
        animation.state.addAnimation(0, ids.random(), false, MathUtils.random(0.5F, 1.0F)).setListener(
                new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
                    @Override
                    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                        idleLoop();
                    }
                });
    }
}
