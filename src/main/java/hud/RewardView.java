package hud;

import app.widgets.LabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class RewardView {
    public LabelButton buyButton;
    public Label coinsLabel;
    public LabelButton confirmButton;
    public Label descLabel;
    public Group helpGroup;
    public Image image;
    public Group tagGroup;
    public Label tagLabel;
    public Label titleLabel;
}
