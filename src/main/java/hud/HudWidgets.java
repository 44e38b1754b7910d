package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the actors of one layout, filled by its owner after loading. */
public final class HudWidgets {
    public ImageButton closeButton;
    public Group container;
    public Image iconImage;
    public Image coinIcon;
    public Image starIcon;
    public Label subtitleLabel;
    public Label titleLabel;
}
