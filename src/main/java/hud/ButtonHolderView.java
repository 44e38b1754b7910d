package hud;

import app.widgets.NinePatchProgressBar;

public final class ButtonHolderView {
    public NinePatchProgressBar progressBar1;
}
