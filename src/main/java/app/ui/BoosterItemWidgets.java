package app.ui;

/** Holds the actors of one PK booster item, filled by the item after loading. */
public final class BoosterItemWidgets {
    public Object label;
    public Object group;
    public Object okImage;
    public Object button;
}
