package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;
import app.widgets.SpineActor;

public final class ResultView {
	public Label label1;
	public Label label2;
	public Label label3;
	public Label label4;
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
	public LabelButton labelButton1;
	public SpineActor spineActor1;
}
