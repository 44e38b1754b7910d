package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ResultHeaderView {
	    public Label label1;
	    public Image image1;
	    public Image image2;
}
