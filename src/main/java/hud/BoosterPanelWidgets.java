package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class BoosterPanelWidgets {
    public Image arrowImage;
    public Label countLabel;
    public Image frameImage;
    public Image glowImage;
    public Label hintLabel;
    public Image iconImage;
    public Label nameLabel;
    public Image starImage;
    public Label valueLabel;
}
