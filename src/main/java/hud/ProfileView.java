/*
 * Keeps one layout's actors in public fields with no behavior. Every field is null until the
 * owning code assigns it.
 */
package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;
import app.widgets.TextureProgressBar;

/**
 * UI
 */
public final class ProfileView {
    public Image adIcon;
    public Image bg1;
    public Image bg2;
    public Image bg3;
    public Image bg4;
    public Image bg5;
    public Image bg6;
    public Label buttonLabel;
    public ImageButton closeButton;
    public Group coinGroup;
    public Image coinImage;
    public Label coinsLabel;
    public LabelButton doubleRewardButton;
    public Group doubleRewardGroup;
    public Group infoGroup;
    public Label infoLabel;
    public Label littleLabel;
    /**
     * progressBar uses the app's TextureProgressBar; receiveButton and doubleRewardButton are
     * LabelButtons, while closeButton is an ImageButton.
     */
    public TextureProgressBar progressBar;
    public LabelButton receiveButton;
}
