package app.board;

import com.badlogic.gdx.math.GridPoint2;

import java.util.Comparator;

// Orders grid points by the sum of their coordinates.
public final class GridPointComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        GridPoint2 first = (GridPoint2) o1;
        GridPoint2 second = (GridPoint2) o2;
        // Points with equal sums compare equal. For example, (2,0) and (1,1) give 0.
        return first.x + first.y - (second.x + second.y);
    }
}
