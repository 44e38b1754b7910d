/*
 * Plain holder for the booster panel's four labels and five images; it has no behavior, and each
 * field stays null until assigned.
 */
package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Holds the labels and images of the booster panel. */
public final class BoosterPanelWidgets {
    public Label nameLabel;
    
    public Label valueLabel;

    public Label hintLabel;
    
    public Label countLabel;
    
    public Image iconImage;
    
    public Image frameImage;
    
    public Image starImage;
    
    public Image glowImage;
    
    public Image arrowImage;
}
