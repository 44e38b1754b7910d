package hud;

import app.widgets.LabelButton;
import app.widgets.TextureProgressBar;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class ProfileView {
    public Image adIcon;
    public Image bg1;
    public Image bg2;
    public Image bg3;
    public Image bg4;
    public Image bg5;
    public Image bg6;
    public Actor button;
    public Label buttonLabel;
    public Actor claimButton;
    public ImageButton closeButton;
    public Group coinGroup;
    public Image coinImage;
    public Label coinsLabel;
    public Group container;
    public Actor continueButton;
    public LabelButton doubleRewardButton;
    public Group doubleRewardGroup;
    public Group infoGroup;
    public Label infoLabel;
    public Label littleLabel;
    public Label loadingLabel;
    public TextureProgressBar progress;
    public TextureProgressBar progressBar;
    public Actor progressStars;
    public LabelButton receiveButton;
    public Group resultPanel;
    public Actor rewardBubble;
    public Label rewardLabel;
    public Actor skipButton;
    public Actor watchAdButton;
}
