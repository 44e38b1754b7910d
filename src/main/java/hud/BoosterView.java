package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;
import app.widgets.SpineActor;
import app.widgets.TextureProgressBar;

public final class BoosterView {
    public Label label1;
    public Label label2;
    public Label label3;
    public LabelButton labelButton1;
    public Label label4;
    public Group group1;
    public Group group2;
    public Image image1;
    public Image image2;
    public Label label5;
    public TextureProgressBar textureProgressBar1;
    public SpineActor spineActor1;
}
