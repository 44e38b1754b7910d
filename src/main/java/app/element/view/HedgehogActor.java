/*
 * Animates a hedgehog cell from game/eleHedgehog in an idle cycle that does not end on its own.
 * setupAnimation sets a 0.2-second mix and starts idleLoop, which plays one random idle and then
 * queues a second one whose completion calls idleLoop again.
 */
package app.element.view;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import app.board.BoardElement;
import app.core.GameApp;
import element.HedgehogElement2;

public final class HedgehogActor extends SpineElementActor {
    public HedgehogActor(BoardElement e) {
        super(e);
    }

    @Override
    public final void setupAnimation() {
        animation = GameApp.getContext().assets.loadAnimation("game/eleHedgehog");
        animation.stateData.setDefaultMix(0.2F);
        idleLoop();
    }

    // Plays a random idle and queues another one that restarts this loop on completion
    public final void idleLoop() {
        HedgehogElement2 e = (HedgehogElement2) element;
        Array<String> ids = new Array<>();
        // Once the element is exploded, idle3 is the only choice. Before that, idle and idle2 are
        // picked at random.
        if (e.exploded) {
            ids.add("idle3");
        } else {
            ids.add("idle");
            ids.add("idle2");
        }

        animation.setAnimation(ids.random(), false, false);
        // The queued clip starts 0.5 to 1 second after the first. Because it does not loop, it
        // completes once and restarts the cycle.
        animation.state.addAnimation(0, ids.random(), false, MathUtils.random(0.5F, 1.0F)).setListener(
                new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
                    @Override
                    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
                        idleLoop();
                    }
                });
    }
}
