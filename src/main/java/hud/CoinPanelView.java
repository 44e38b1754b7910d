package hud;

import app.widgets.TextureProgressBar;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class CoinPanelView {
    public Image contentBg;
    public Group contentGroup;
    public Image loadingImage;
    public Label noDataLabel;
    public TextureProgressBar progressBar;
    public Group titleGroup;
}
