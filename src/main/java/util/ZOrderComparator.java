package util;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

/**
 * Orders board actors for drawing: higher rows first, so a lower row, whose 82 px cells overlap the
 * row above, draws on top. The constructor argument is the comparator kind; only kind 1 exists.
 */
public final class ZOrderComparator implements Comparator<Actor> {

    public ZOrderComparator(int kind) {
    }

    @Override
    public int compare(Actor first, Actor second) {
        return Float.compare(second.getY(), first.getY());
    }
}
