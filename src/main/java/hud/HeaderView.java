package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Widgets of the pet speed-up dialog: prices of options 2-4, the countdown, the four option groups and images of options 2-4.
 */
public final class HeaderView {
    public Label priceLabel2;
    public Label priceLabel3;
    public Label priceLabel4;
    public Label timeLabel;
    public Group group1;
    public Group group2;
    public Group group3;
    public Group group4;
    public Image img2;
    public Image img3;
    public Image img4;
}
