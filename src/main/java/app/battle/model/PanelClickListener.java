/*
 * On a click, plays the button sound, then runs the panel's onClose if one is set. onClose is read
 * at click time, so it may be assigned or replaced after the listener is attached.
 */
package app.battle.model;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.debug.SoundPlayer;

public final class PanelClickListener extends ClickListener {
    public final BoosterPanel panel;

    public PanelClickListener(BoosterPanel _boosterPark) {
        this.panel = _boosterPark;
    }

    @Override 
    public void clicked(InputEvent inputEvent, float f, float f2) {
        SoundPlayer.play("common/sound.button.click");
        Runnable onClose = this.panel.onClose;
        if (onClose != null) {
            onClose.run();
        }
    }
}
