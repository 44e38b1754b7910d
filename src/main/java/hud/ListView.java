package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;

public final class ListView {
	public Label label1;
	public Group group1;
	public Image image1;
	public Image image2;
	public Image image3;
	public Image image4;
	public Image image5;
	public LabelButton labelButton1;
	public LabelButton labelButton2;
	public Label label2;
	public Label label3;
}
