/*
 * A one-button notice popup built from need_more_jigsaws_dialog.xml. bindUI stores the confirm
 * button in a ConfigManager holder, and bindListeners reads it back to attach a handler that plays
 * the click sound and hides the dialog with confirmCallback. bindUI must therefore run before
 * bindListeners.
 */
package app.jigsaw.dialog;

import app.debug.ConfigManager;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.widgets.LabelButton;
import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class NeedMoreJigsawsDialog extends PopDialog {
    public final ConfigManager widgets = new ConfigManager();
    public Runnable confirmCallback;

    @Override
    public void bindListeners() {
        LabelButton confirmButton = (LabelButton) widgets.confirmButton;
        confirmButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // confirmCallback is read when the tap happens, so it can be set any time before
                // it.
                hide(confirmCallback);
            }
        });
    }

    @Override
    public void bindUI() {
        UiLoader.buildFromXml(this, "ui/dialog/need_more_jigsaws_dialog.xml");
        ConfigManager widgets = this.widgets;
        Image closeImage = (Image) findActor("close");
        widgets.confirmButton = (LabelButton) findActor("confirm");
    }
}
