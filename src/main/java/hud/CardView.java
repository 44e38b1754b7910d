package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class CardView {
    public Label label1;
    public Label label2;
    public Group group1;
    public Group group2;
    public Group group3;
    public Group group4;
    public Group group5;
    public Image image1;
    public Image image2;
    public Image image3;
}
