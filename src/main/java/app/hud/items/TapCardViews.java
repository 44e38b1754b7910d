package app.hud.items;

/** Holder of the actors of one layout, filled by its owner after loading. */
public final class TapCardViews {
    public Object countLabel;
    public Object offGroup;
    public Object onGroup;
    public Object doubleTag;
    public Object rewardImage;
    public Object offImage;
    public Object onImage;
}
