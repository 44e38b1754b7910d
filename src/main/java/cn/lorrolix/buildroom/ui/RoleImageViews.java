package cn.lorrolix.buildroom.ui;

/** Holder of the actors of one layout, filled by its owner after loading. */
public final class RoleImageViews {
    public Object background;
    public Object directionImage;
    public Object stateImage;
}
