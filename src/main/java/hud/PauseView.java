/*
 * Stores one layout's actors in public fields; each is null until assigned.
 */
package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;

/**
 * UI
 */
public final class PauseView {
    public LabelButton buyButton;
    public Label infoLabel;
    public Image loadingImage;
    public Label origPriceLabel;
    public Group tagGroup;
}
