package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;
import app.widgets.SpineActor;

public final class StoreView {
    public ImageButton button1;
    public ImageButton button2;
    public LabelButton labelButton1;
    public LabelButton labelButton2;
    public SpineActor spineActor1;
    public SpineActor spineActor2;
    public Label label1;
    public Label label2;
    public Label label3;
    public Group group1;
    public Group group2;
    public Group group3;
    public Group group4;
    public Group group5;
    public Group group6;
    public Group group7;
    public Group group8;
    public Group group9;
    public Group group10;
    public Group group11;
    public Group group12;
    public Group group13;
    public Group group14;
    public Group group15;
    public Group group16;
    public Group group17;
    public Group group18;
    public Image image1;
    public Image image2;
    public ImageButton button3;
    public ImageButton button4;
    public ImageButton button5;
}
