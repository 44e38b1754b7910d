package app.reward;

import app.debug.EventHelper;
import app.debug.SoundPlayer;

/**
 * Resumes the pending sound, if any, and resets events.
 */
public final class ResumeGameRunnable implements Runnable {
    @Override
    public final void run() {
        String soundToResume = SoundPlayer.pendingSound;
        if (soundToResume != null) {
            SoundPlayer.resume(soundToResume);
        }
        // Events are reset whether or not a sound was pending.
        EventHelper.resetEvents();
    }
}
