/*
 * Wraps a runnable that may be null, in which case run does nothing, so callers can pass an absent
 * callback.
 */
package app.board;

public final class NullSafeRunnable implements Runnable {
    public final Runnable runnable;

    public NullSafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        if (this.runnable != null) {
            this.runnable.run();
        }
    }
}
