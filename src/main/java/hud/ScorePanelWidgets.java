/*
 * Plain holder for the score panel's nine labels and three images; it has no logic, so each field
 * stays null until a caller assigns it.
 */
package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the labels and images of the score panel. */
public final class ScorePanelWidgets {
    public Label scoreLabel;
    
    public Label targetLabel;
    
    public Label movesLabel;
    
    public Label levelLabel;

    public Label bonusLabel;

    public Label timeLabel;

    public Label coinLabel;

    public Label rewardLabel;

    public Label countLabel;
    
    public Image backgroundImage;
    
    public Image frameImage;
    
    public Image badgeImage;
}
