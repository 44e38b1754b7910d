package hud;

import app.widgets.NinePatchProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class ProgressView {
    public Label loadingLabel;
    public NinePatchProgressBar progressBar;
}
