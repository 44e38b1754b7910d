/*
 * Pop-up asking whether to leave the game. Quit runs the caller's quitCallback directly, while
 * resume plays a click and hides the dialog, passing resumeCallback to hide.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import androidx.appcompat.widget.p_2;

import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.widgets.LabelButton;

public final class QuitGameDialog extends PopDialog {
	public final p_2 buttons = new p_2(9);

	public Runnable resumeCallback;
	public Runnable quitCallback;

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/quit_game_dialog.xml");
		Image image = (Image) findActor("image");
		ImageButton closeButton = (ImageButton) findActor("close");
		buttons.b = (LabelButton) findActor("quit");
		buttons.c = (LabelButton) findActor("resume");
	}

	@Override
	public void bindListeners() {
		((LabelButton) buttons.b).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Quit neither hides the dialog nor plays a sound; with no callback set, the
				// button does nothing beyond the default click handling.
				if (quitCallback != null) {
					quitCallback.run();
				}

				super.clicked(event, x, y);
			}
		});

		((LabelButton) buttons.c).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				// resumeCallback may be null; it is simply passed to hide.
				QuitGameDialog.this.hide(resumeCallback);

				super.clicked(event, x, y);
			}
		});
	}
}
