/*
 * Dialog loaded from export_leveldata_dialog.xml that holds a from value and a to value. Tapping
 * either label opens a text prompt, and the answer comes back through ExportFromInputListener or
 * ExportToInputListener. Pressing export parses both label texts as integers. If either parse
 * fails, the stack trace is printed and the dialog stays open; otherwise the dialog hides and then
 * shows a message on its stage.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.DialogHelper;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.ui.AdoptDialogWidgets;
import app.widgets.LabelButton;

public final class ExportLevelDialog extends PopDialog {
	public final AdoptDialogWidgets ui = new AdoptDialogWidgets();

	@Override
	public final void initUI() {
		ui.fromLabel = (Label) findActor("fromLabel");
		ui.toLabel = (Label) findActor("toLabel");
		Group propertyLineGroup = (Group) findActor("propertyLineGroup");
		Image close = (Image) findActor("close");
		ui.exportButton = (LabelButton) findActor("export");
	}

	@Override
	public final void bindUI() {
		UiLoader.load(this, "ui/dialog/export_leveldata_dialog.xml");
	}

	@Override
	public final void bindListeners() {
		bindClickListener((LabelButton) ui.exportButton, new Runnable() {
			@Override
			public void run() {

				SoundPlayer.play("common/sound.button.click");

				// both bounds are only checked to be numbers
				try {

					// Integer.parseInt rejects empty text, decimals and padding, e.g. "12" passes
					// but " 12" or "1.5" throws NumberFormatException and ends the handler at the
					// catch.
					int from = Integer.parseInt(((Label) ui.fromLabel).getText().toString());

					int to = Integer.parseInt(((Label) ui.toLabel).getText().toString());

				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				// The message is passed as hide's callback instead of being shown directly, so it
				// appears after this dialog is hidden.
				hide(new Runnable() {
					@Override
					public void run() {
						DialogHelper.showMessageDialog("Copyed,Please Paste!", getStage());
					}
				});

			}
		});
		((Label) ui.fromLabel).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Input.TextInputListener listener = new ExportFromInputListener(ExportLevelDialog.this);
				// The prompt starts from the label's current text, so an earlier value can be
				// edited rather than retyped.
				String text = ((Label) ui.fromLabel).getText().toString();
				Gdx.input.getTextInput(listener, "From", text, "");
				super.clicked(event, x, y);
			}
		});
		((Label) ui.toLabel).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Input.TextInputListener listener = new ExportToInputListener(ExportLevelDialog.this);
				String text = ((Label) ui.toLabel).getText().toString();
				Gdx.input.getTextInput(listener, "To", text, "");
				super.clicked(event, x, y);
			}
		});
	}

}
