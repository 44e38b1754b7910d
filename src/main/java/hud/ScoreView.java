package hud;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class ScoreView {
	public Label label1;
	public Label label2;
}
