package hud;

import app.widgets.LabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class PauseView {
    public LabelButton buyButton;
    public Label infoLabel;
    public Image loadingImage;
    public Label origPriceLabel;
    public Group priceGroup;
    public Group tagGroup;
}
