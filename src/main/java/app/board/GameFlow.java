package app.board;

import app.debug.SoundPlayer;

/** The running level's flow: its music pauses and resumes, and win/lose go to the result listener. */
public final class GameFlow {

    public final StepListener listener;

    public GameFlow(StepListener listener) {
        this.listener = listener;
    }

    public void pause() {
        SoundPlayer.pauseMusic();
    }

    public void resume() {
        if (SoundPlayer.pendingSound != null) SoundPlayer.resume(SoundPlayer.pendingSound);
    }

    public void win() {
        listener.onCancel();
    }

    public void lose() {
        listener.onUpdate();
    }
}
