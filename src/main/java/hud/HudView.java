/*
 * Keeps one layout's actors in numbered fields: nine Labels, two LabelButtons, four Groups and
 * four Images. All are public and null until assigned.
 */
package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;

/**
 * UI
 */
public final class HudView {
    /**
     * Declaration order is not numeric order: label3 to label5 follow the buttons, and label6 to
     * label9 follow the images.
     */
    public Label label1;
    public Label label2;
    public LabelButton labelButton1;
    public LabelButton labelButton2;
    public Label label3;
    public Label label4;
    public Label label5;
    public Group group1;
    public Group group2;
    public Group group3;
    public Group group4;
    public Image image1;
    public Image image2;
    public Image image3;
    public Image image4;
    public Label label6;
    public Label label7;
    public Label label8;
    public Label label9;
}
