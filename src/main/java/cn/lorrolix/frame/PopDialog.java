package cn.lorrolix.frame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A dialog that pops in: it grows from 80% to full size while fading in.
 */
public class PopDialog extends BaseDialog {

	public PopDialog() {
		super();
	}

	public PopDialog(boolean closable) {
		super(closable);
	}

	@Override
	public void show() {
		setColor(Color.CLEAR);
		setScale(0.8f);
		addAction(Actions.parallel(Actions.alpha(1f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f, Interpolation.swingOut)));
	}
}
