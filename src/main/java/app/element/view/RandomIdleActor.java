/*
 * Draws a bird-nest cell as a group of actors placed at the element's position while the nest
 * state is visible. playBird keeps a given bird Spine actor cycling through idle, idle2 and idle3
 * with random pauses.
 */
package app.element.view;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import app.board.BoardElement;
import app.widgets.SpineActor;
import element.BirdNestElement;

public final class RandomIdleActor extends BaseElementView {
    public BirdNestElement state;
    /**
     * state and group are both set from outside the class, and both must be set before drawContent
     * runs.
     */
    public Group group;

    public RandomIdleActor(BoardElement e) {
        super(e);
    }

    // Plays a random idle, then queues another one that restarts this loop
    public final void playBird(SpineActor bird) {
        Array<String> ids = new Array<>();
        ids.add("idle");
        ids.add("idle2");
        ids.add("idle3");
        bird.stateData.setDefaultMix(0.2F);
        bird.setAnimationWithCallback(ids.random(), false, null);
        // The queued clip waits 0.5 to 1 second, and its callback calls playBird on the same bird,
        // so the cycle never stops on its own.
        bird.queueAnimation(ids.random(), false, MathUtils.random(0.5F, 1.0F), new Runnable() {
            @Override
            public final void run() {
                playBird(bird);
            }
        });
    }

    @Override
    public final void drawContent(Batch b, float pa) {
        if (state.isVisible()) {
            group.setPosition(element.getX(), element.getY());
            group.draw(b, pa);
        }
    }
}
