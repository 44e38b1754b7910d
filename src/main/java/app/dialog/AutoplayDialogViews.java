package app.dialog;

/** Holder of the actors of one layout, filled by its owner after loading. */
public final class AutoplayDialogViews {
    public Object levelsLabel;
    public Object contentGroup;
    public Object startButton;
    public Object stopButton;
}
