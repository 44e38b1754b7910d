package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class GoalPanelWidgets {
    public Image arrowImage;
    public Label countLabel;
    public Image frameImage;
    public Label hintLabel;
    public Image iconImage;
    public Label nameLabel;
    public Label rankLabel;
    public Label stepLabel;
    public Label valueLabel;
}
