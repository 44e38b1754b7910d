package cn.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

/** One road tile: the cell the road leads to next and the tile's value (UP, T_LEFT, ...). */
public class RoadEntry {
    public final GridPoint2 position;
    public final String value;

    public RoadEntry(GridPoint2 position, String value) {
        this.position = position;
        this.value = value;
    }
}
