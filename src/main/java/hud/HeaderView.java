package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 *  UI
 */
public final class HeaderView {
    public Label label1;
    public Label label2;
    public Label label3;
    public Label label4;
    public Group group1;
    public Group group2;
    public Group group3;
    public Group group4;
    public Image image1;
    public Image image2;
    public Image image3;
}
