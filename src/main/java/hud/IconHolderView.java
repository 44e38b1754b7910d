package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class IconHolderView {
	public Image image1;
}
