package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the labels, group, images and button of a HUD view. */
public final class HudWidgets {
    /**
     * No field is assigned in this class; each starts null until set elsewhere.
     */
    public Label titleLabel;
    
    public Label subtitleLabel;
    
    public Group container;
    
    public Image iconImage;

    public Image coinIcon;
    public Image starIcon;
    
    public ImageButton closeButton;
}
