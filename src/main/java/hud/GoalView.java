/*
 * Holds one layout's actors as public fields with no logic. Each field stays null until the owning
 * code assigns it.
 */
package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;

/**
 * UI
 */
public final class GoalView {
    public ImageButton copyButton;
    public ImageButton editHeadButton;
    public ImageButton editNameButton;
    public Image headImage;
    public Label idLabel;
    public LabelButton languageButton;
    /**
     * Music and sound each get a separate on and off Image rather than a single toggle widget.
     */
    public Image musicOff;
    public Image musicOn;
    public Label nameLabel;
    public LabelButton privacyPolicyButton;
    public LabelButton redeemCodeButton;
    public Image soundOff;
    public Image soundOn;
    public Label titleLabel;
    public Label versionLabel;
}
