package dialog;

import app.debug.ActorFactory;
import app.debug.SoundPlayer;
import app.dialog.SuccessDialog;

/**
 * Plays the fireworks sound and spawns one fireworks effect at stage coordinates x, y of the success dialog's stage.
 */
public final class SuccessCardMoveEffect implements Runnable {
    public final SuccessDialog dialog;
    public final float x;
    public final float y;

    public SuccessCardMoveEffect(SuccessDialog dialog, float x, float y) {
        this.dialog = dialog;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        SoundPlayer.play("common/sound.fireworks");
        ActorFactory.spawnEffect("fireworks", this.x, this.y, this.dialog.getStage());
    }
}
