package app.reward;

import app.debug.EventHelper;
import app.debug.SoundPlayer;

/**
 * Resumes the pending sound, if any, and goes back to the main screen (the quit of a level).
 */
public final class ResumeGameRunnable implements Runnable {
    @Override
    public final void run() {
        String soundToResume = SoundPlayer.pendingSound;
        if (soundToResume != null) {
            SoundPlayer.resume(soundToResume);
        }
        // The main screen comes whether or not a sound was pending.
        EventHelper.goBack();
    }
}
