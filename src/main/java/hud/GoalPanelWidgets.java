package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the labels and images of the goal panel. */
public final class GoalPanelWidgets {
    /**
     * Fields start null; nothing here assigns them, so check before use.
     */
    public Label nameLabel;
    
    public Label valueLabel;

    public Label hintLabel;

    public Label stepLabel;

    public Label rankLabel;

    public Label countLabel;
    
    public Image iconImage;
    
    public Image frameImage;
    
    public Image arrowImage;
}
