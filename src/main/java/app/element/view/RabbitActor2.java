/*
 * Animates a rabbit cell from game/eleRabbit in an idle cycle that does not end on its own.
 * setupAnimation sets a 0.2-second mix and starts idleLoop, which alternates random idle and idle2
 * clips.
 */
package app.element.view;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import app.board.BoardElement;
import app.core.GameApp;

public final class RabbitActor2 extends SpineElementActor {
    public RabbitActor2(BoardElement e) {
        super(e);
    }

    @Override
    public final void setupAnimation() {
        animation = GameApp.getContext().assets.loadAnimation("game/eleRabbit");
        animation.stateData.setDefaultMix(0.2F);
        idleLoop();
    }

    // Plays a random idle and queues another one that restarts this loop on completion
    public final void idleLoop() {
        Array<String> ids = new Array<>();
        ids.add("idle");
        ids.add("idle2");
        // Either clip can be picked twice in a row, because each call to random is independent.
        animation.setAnimation(ids.random(), false, true);
        // Queues the second clip on track 0 after a random 0.5 to 1 second delay. Because it does
        // not loop, its single completion calls idleLoop again and keeps the cycle going.
        animation.state.addAnimation(0, ids.random(), false, MathUtils.random(0.5F, 1.0F)).setListener(
                new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
                    @Override
                    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                        idleLoop();
                    }
                });
    }
}
