package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;
import app.widgets.SpineActor;

/**
 * UI
 */
public final class MenuView {
    public Label label1;
    public Label label2;
    public Label label3;
    public Group group1;
    public Group group2;
    public Group group3;
    public Group group4;
    public Group group5;
    public Image image1;
    public Image image2;
    public ImageButton button1;
    public ImageButton button2;
    public ImageButton button3;
    public ImageButton button4;
    public ImageButton button5;
    public ImageButton button6;
    public LabelButton labelButton1;
    public SpineActor spineActor1;
}
