package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.TextureProgressBar;

public final class CoinPanelView {
    public Group group1;
    public Group group2;
    public Image image1;
    public Image image2;
    public Label label1;
    public TextureProgressBar textureProgressBar1;
}
