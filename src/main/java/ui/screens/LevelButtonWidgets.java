package ui.screens;

/** Holder of the actors of one layout, filled by its owner after loading. */
public final class LevelButtonWidgets {
    public Object levelLabel;
    public Object lightImage;
    public Object starsImage;
    public Object stateImage;
}
