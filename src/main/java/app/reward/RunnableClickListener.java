package app.reward;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.debug.SoundPlayer;

/**
 * Listener that runs the pending action of the HUD panel, if one is set.
 */
public final class RunnableClickListener extends ClickListener {
    
    /** The HUD panel that contains the pending action. */
    public final GameHudPanel owner;

    public RunnableClickListener(GameHudPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        // The action is read at click time, so a later change on the panel applies; with none set
        // only the sound plays.
        Runnable action = this.owner.pendingAction;
        if (action != null) {
            action.run();
        }
    }
}
