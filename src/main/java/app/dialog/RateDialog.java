package app.dialog;

import cn.lorrolix.frame.BaseDialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import cn.lorrolix.match3.core.utils.DropPathAdapter;

import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.widgets.LabelButton;

public final class RateDialog extends BaseDialog {
	public final DropPathAdapter buttons = new DropPathAdapter(6);

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/rate_dialog.xml");
		ImageButton closeButton = (ImageButton) findActor("close");
		buttons.noButton = (LabelButton) findActor("no");
		buttons.yesButton = (LabelButton) findActor("yes");
	}

	@Override
	public void bindListeners() {
		((LabelButton) buttons.yesButton).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				RateDialog.this.addAction(Actions.delay(0.2f, Actions.run(new RateUsAction(RateDialog.this))));
				super.clicked(event, x, y);
			}
		});


		((LabelButton) buttons.noButton).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				RateDialog.this.hide(RateDialog.this.closeCallback);
			}
		});
	}

	@Override
	public String getGrayBgImageName() {
		return "interface/dialog7";
	}
}
