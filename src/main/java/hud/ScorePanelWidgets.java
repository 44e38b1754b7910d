package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class ScorePanelWidgets {
    public Image backgroundImage;
    public Image badgeImage;
    public Label bonusLabel;
    public Label coinLabel;
    public Label countLabel;
    public Image frameImage;
    public Label levelLabel;
    public Label movesLabel;
    public Label rewardLabel;
    public Label scoreLabel;
    public Label targetLabel;
    public Label timeLabel;
}
