package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ShopPanelView {
    public Label label1;
    public Group group1;
    public Group group2;
    public Image image1;
    public Image image2;
    public Image image3;
    public Image image4;
    public ImageButton button1;
    public ImageButton button2;
}
