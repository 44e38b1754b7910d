package app.board;

import app.debug.SoundPlayer;

/** The running level's flow: its music pauses and resumes, and win/lose go to the result listener; out of moves offers more first. */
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

    public void showSuccess() {
        win();
    }

    /** Out of moves: the listener's onEnd offers extra moves, and its close runs the failure. */
    public void showFail() {
        listener.onEnd();
    }
}
