package app.reward;

import com.google.android.gms.internal.ads.zb;

import app.board.GameContext2;
import app.callback.ErrorCallbackRunnable;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.dialog.FailureDialog;

/**
 * Plays the failure sound and shows the failure dialog centered in the stage.
 */
public final class GameFailedRunnable implements Runnable {
    
    /** The game result handler that coordinates this failure. */
    public final GameResultHandler screen;

    /**
     * Run 0.2 s after the failure, so the handler's screen is read at run time.
     */
    public GameFailedRunnable(GameResultHandler screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        final GameResultHandler result = this.screen;
        SoundPlayer.play("common/sound.game.failed");
        GameContext2 stage = result.screen;
        FailureDialog dialog = new FailureDialog();
        dialog.widgets = new zb();
        // The dialog keeps the game context as its level holder.
        dialog.levelHolder = stage;
        dialog.setCloseCallback(new ErrorCallbackRunnable(3, dialog));
        dialog = (FailureDialog)dialog.build(result.screen.getStage());
        ActorLayout.centerInStage(dialog, result.screen.getStage());
    }
}
