/*
 * Rating prompt with yes and no buttons. Yes waits briefly and then runs a RateUsAction, which
 * hides the dialog and may open the store page. No hides the dialog and passes the inherited
 * closeCallback to hide.
 */
package app.dialog;

import cn.lorrolix.frame.BaseDialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import androidx.appcompat.widget.p_2;

import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.widgets.LabelButton;

public final class RateDialog extends BaseDialog {
	public final p_2 buttons = new p_2(6);

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/rate_dialog.xml");
		ImageButton closeButton = (ImageButton) findActor("close");
		buttons.b = (LabelButton) findActor("no");
		buttons.c = (LabelButton) findActor("yes");
	}

	@Override
	public void bindListeners() {
		((LabelButton) buttons.c).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				// The RateUsAction runs 0.2 seconds after the click as an action on this dialog,
				// so it fires only while the dialog is still on a stage and acting.
				RateDialog.this.addAction(Actions.delay(0.2f, Actions.run(new RateUsAction(RateDialog.this))));
				super.clicked(event, x, y);
			}
		});


		((LabelButton) buttons.b).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				// Declining passes closeCallback, while the yes path hides with null.
				RateDialog.this.hide(RateDialog.this.closeCallback);
			}
		});
	}

	@Override
	public String getGrayBgImageName() {
		return "interface/dialog7";
	}
}
