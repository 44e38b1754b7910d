package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;
import app.widgets.TextureProgressBar;

/**
 * UI
 */
public final class ProfileView {
    public Label label1;
    public Label label2;
    public Group group1;
    public Group group2;
    public Group group3;
    public Image image1;
    public Image image2;
    public Image image3;
    public Image image4;
    public Image image5;
    public Image image6;
    public Image image7;
    public Image image8;
    public ImageButton button1;
    public LabelButton labelButton1;
    public Label label3;
    public Label label4;
    public TextureProgressBar textureProgressBar1;
    public LabelButton labelButton2;
}
