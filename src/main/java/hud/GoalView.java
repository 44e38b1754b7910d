package hud;

import app.widgets.LabelButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class GoalView {
    public ImageButton copyButton;
    public ImageButton editHeadButton;
    public ImageButton editNameButton;
    public Image headImage;
    public Label idLabel;
    public LabelButton languageButton;
    public Image musicOff;
    public Image musicOn;
    public Label nameLabel;
    public Label nicknameLabel;
    public LabelButton privacyPolicyButton;
    public LabelButton redeemCodeButton;
    public Image soundOff;
    public Image soundOn;
    public Label titleLabel;
    public Label versionLabel;
}
