package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.widgets.ImageLabelButton;
import app.widgets.LabelButton;
import app.widgets.SpineActor;

/**
 * UI
 */
public final class FooterView {
	public Group group1;
	public Group group2;
	public Group group3;
	public Group group4;
	public Group group5;
	public ImageLabelButton imageLabelButton1;
	public Image image1;
	public Image image2;
	public Image image3;
	public LabelButton labelButton1;
	public SpineActor spineActor1;
}
