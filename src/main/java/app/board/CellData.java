/*
 * Mutable data holders: one for a single cell's element type, count, grid position and key, and
 * one for placing an element type at a list of grid positions with a scale and delay.
 */
package app.board;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.List;

public final class CellData {
    public ElementType type;

    public int count, row, col;

    public String key;

    public static final class CellSpec {
        public ElementType type;
        public float scale, delay;
        public int count;
        public List<GridPoint2> positions;
    }
}
