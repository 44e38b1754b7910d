/*
 * A dialog loaded from its layout whose OK button plays the click sound and hides it, passing
 * callback to hide.
 */
package app.pk.dialog;

import app.debug.SoundPlayer;
import app.debug.UiLoader;

import cn.lorrolix.frame.PopDialog;

/** Result of a finished level; OK closes it and runs callback. */
public final class ResultDialog extends PopDialog {
	/**
	 * This is read only when OK is clicked, so it can be set any time before then.
	 */
	public Runnable callback;

	public ResultDialog() {
		super(false);
	}

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/result_dialog.xml");
	}

	@Override
	public void bindListeners() {
		bindClickListener(findActor("ok"), new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				hide(callback);
			}
		});
	}
}
