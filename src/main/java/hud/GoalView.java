package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;

/**
 * UI
 */
public final class GoalView {
    public Label label1;
    public Label label2;
    public Label label3;
    public Image image1;
    public Image image2;
    public Image image3;
    public Image image4;
    public Image image5;
    public ImageButton button1;
    public ImageButton button2;
    public LabelButton labelButton1;
    public LabelButton labelButton2;
    public LabelButton labelButton3;
    public LabelButton labelButton4;
    public Label label4;
}
