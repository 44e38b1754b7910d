package app.dialog;

/** Holds the actors of the booster dialog and of the partner panel, filled by their owners after loading. */
public final class BoosterDialogViews {
    public Object titleLabel;
    public Object contentGroup;
    public Object helpGroup;
    public Object roleGroup;
    public Object skillReadyGroup;
    public Object useButton;
}
