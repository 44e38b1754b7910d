package hud;

import app.widgets.NinePatchProgressBar;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class ButtonHolderView {
    public NinePatchProgressBar progressBar;
}
