/*
 * Mutable grid cell record whose identity is only its x and y. equals and hashCode ignore
 * direction, labels and state, so two cells at the same coordinates are treated as one key in sets
 * and maps.
 */
package cn.lorrolix.match3.core.entity;

import cn.lorrolix.match3.core.enums.Direction;

import java.util.ArrayList;
import java.util.List;

public final class GridPosition2 {
    public final int x, y;
    public Direction direction = Direction.bottom;

    public final List<String> labels;
    public int state;

    /**
     * The caller's label list is kept as the same reference; state starts at 0.
     */
    public GridPosition2(ArrayList<String> labels, int x, int y) {
        this.x = x;
        this.y = y;
        this.labels = labels;
        this.state = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else
        if (obj == null || GridPosition2.class != obj.getClass()) { return false; }
        else {
            GridPosition2 another = (GridPosition2)obj;
            return this.x == another.x && this.y == another.y;
        }
    }

    @Override
    public final int hashCode() {
        // For example, (1,2) hashes to 33, the same as (0,33); equals still tells them apart.
        return 31 * x + y;
    }
}
