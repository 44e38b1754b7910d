package cn.lorrolix.match3.core.entity;

/** A rectangle of board cells; min bounds inclusive, max bounds exclusive. */
public class SearchArea {
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;

    public float centerX() {
        return (minX + maxX) / 2f;
    }

    public float centerY() {
        return (minY + maxY) / 2f;
    }
}
