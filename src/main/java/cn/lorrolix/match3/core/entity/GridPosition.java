/*
 * Immutable grid coordinate, since the constructor sets x and y and nothing can change them.
 */
package cn.lorrolix.match3.core.entity;

/**
 * 网格位置记录
 */
public final class GridPosition {
    public final int gridX;
    public final int gridY;

    public GridPosition(int x,int y){
        this.gridX = x;
        this.gridY = y;
    }
}
