package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.NinePatchProgressBar;

public final class ProgressView {
	public Label label1;
	public NinePatchProgressBar progressBar1;
}
