package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.NinePatchProgressBar;
import app.widgets.SpineActor;

public final class TimerView {
	public Label label1;
	public Group group1;
	public NinePatchProgressBar progressBar1;
	public SpineActor spineActor1;
}
