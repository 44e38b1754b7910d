package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;

/**
 * UI
 */
public final class AvatarView {
	public Image image1;

	public LabelButton labelButton1;

	public Label label1;
}
