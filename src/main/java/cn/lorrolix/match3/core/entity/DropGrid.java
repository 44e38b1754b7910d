/*
 * Grid cell x, y used for dropping, plus a portal-entry flag. The no-argument constructor leaves
 * the fields at 0, 0 and false.
 */
package cn.lorrolix.match3.core.entity;

/**
 * 掉落的格子
 */
public final class DropGrid {
    public int posX;
    public int posY;
    //传送点传入标识
    public boolean portal;

    public DropGrid() {
    }

    public DropGrid(int x,int y,boolean portalIn){
        this.posX = x;
        this.posY = y;
        this.portal = portalIn;
    }

    @Override
    public final String toString() {
        return "DropGrid"+"{posX=" + posX + ", posY=" + posY + ", isPortal=" + portal + '}';
    }
}
