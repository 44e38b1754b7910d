/*
 * A two-button confirmation popup built from its XML layout. Confirm hides it and passes onConfirm
 * to hide, while cancel hides it with null. bindUI stores the cancel and confirm buttons in the
 * buttons holder's b and c fields, and bindListeners reads them back, so bindUI must run first.
 */
package app.jigsaw.dialog;

import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.widgets.LabelButton;
import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.facebook.internal.t_2;

public final class JigsawRedoConfirmDialog extends PopDialog {
    public final t_2 buttons = new t_2(12);
    public Runnable onConfirm;


    @Override
    public void bindListeners() {
        t_2 buttons = this.buttons;
        LabelButton buttonConfirm = (LabelButton) buttons.c;
        buttonConfirm.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                // onConfirm is read when the tap happens, so it can be assigned any time after the
                // dialog is built.
                hide(onConfirm);
            }
        });


        LabelButton buttonCancel = (LabelButton) buttons.b;
        buttonCancel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                hide(null);
            }
        });
    }

    @Override
    public void bindUI() {
        UiLoader.buildFromXml(this, "ui/dialog/jigsaw_redo_confirm_dialog.xml");

        t_2 buttons = this.buttons;
        ImageButton close3 = (ImageButton) findActor("close");
        buttons.b = (LabelButton) findActor("cancel");
        buttons.c = (LabelButton) findActor("confirm");
    }

}
