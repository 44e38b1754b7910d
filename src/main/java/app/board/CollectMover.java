/*
 * Base for effects that fly a Collectable to its destination; callers set stage and target before
 * calling collect, and subclasses can scale flight timing by distance.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.debug.DistanceUtils;

public abstract class CollectMover {

    public Stage stage;

    public Collectable target;

    public abstract void collect(Collectable target);

    /**
     * Divides the distance by 900 and clamps it to 0.4–1; for example 450 gives 0.5, 200 is raised
     * to 0.4 and 1200 is capped at 1.
     */
    public float getDistanceFactor(Vector2 from, Vector2 to) {
        float dist = DistanceUtils.distance(from.x, from.y, to.x, to.y);
        float factor = dist / 900f;
        if (factor < 0.4f) {
            factor = 0.4f;
        } else if (factor > 1) {
            factor = 1;
        }
        return factor;
    }
}
