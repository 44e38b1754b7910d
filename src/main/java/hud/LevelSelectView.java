package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;

public final class LevelSelectView {
    public Label label1;
    public Label label2;
    public Label label3;
    public Group group1;
    public Group group2;
    public Group group3;
    public Group group4;
    public Image image1;
    public ImageButton button1;
    public LabelButton labelButton1;
    public LabelButton labelButton2;
}
