package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;
import app.widgets.SpineActor;

/**
 *  UI
 */
public final class BadgeView {
	public Label label1;
	public Label label2;
	public Group group1;
	public Group group2;
	public Group group3;
	public LabelButton labelButton1;
	public LabelButton labelButton2;
	public Label label3;
	public SpineActor spineActor1;
}
