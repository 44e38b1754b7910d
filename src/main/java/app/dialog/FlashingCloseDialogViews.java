package app.dialog;

/** A one-field holder: closeButton is the object kept. */
public final class FlashingCloseDialogViews {
    public Object closeButton;
}
