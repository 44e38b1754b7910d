/*
 * A click listener whose kind picks the action; only kind 2 acts, playing the click sound and
 * hiding the tap-card panel's double group.
 */
package app.match3.element;

import app.debug.SoundPlayer;
import app.hud.items.TapCardPanel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that acts by its kind: 2 declines the tap-card double offer and hides it.
 */
public final class ElementClickListener extends ClickListener {
    public final int kind;
    public final Actor target;

    public ElementClickListener(int kind, Actor target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Any other kind ignores the click; for kind 2, target must be a TapCardPanel.
        if (kind == 2) {
            SoundPlayer.play("common/sound.button.click");
            ((TapCardPanel) target).view.doubleGroup.setVisible(false);
        }
    }
}
