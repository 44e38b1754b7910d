/*
 * A pop-up dialog with a single confirm button. bindUI loads the layout and keeps the button in
 * ui.content, and bindListeners makes a click on it close the dialog; initUI sets nothing up.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core.ContentHolder;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.widgets.LabelButton;

public final class NoNetworkDialog extends PopDialog {

    public final ContentHolder ui = new ContentHolder(10);

    @Override
    public final void bindUI() {

        UiLoader.load(this, "ui/dialog/no_network_dialog.xml");
        ImageButton close = (ImageButton) findActor("close");
        this.ui.content = (LabelButton) findActor("confirm");
    }

    @Override
    public final void bindListeners() {

        ((LabelButton) this.ui.content).addListener(new ClickListener() {

            @Override
            public final void clicked(InputEvent event, float x, float y) {

                SoundPlayer.play("common/sound.button.click");
                // The click sound plays first, then the dialog hides through the PopDialog base
                // and is handed the closeCallback stored there.
                NoNetworkDialog.this.hide(NoNetworkDialog.this.closeCallback);
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public final void initUI() {
    }
}
