package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;

/**
 * UI
 */
public final class ChestView {
    public Label label1;
    public Label label2;
    public Label label3;
    public Label label4;
    public Group group1;
    public Group group2;
    public Group group3;
    public Group group4;
    public Group group5;
    public Group group6;
    public Group group7;
    public Group group8;
    public Image image1;
    public Image image2;
    public Image image3;
    public ImageButton button1;
    public LabelButton labelButton1;
}
