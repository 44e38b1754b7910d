/*
 * Wraps an optional Runnable so it can be handed to code that needs a non-null one; running it
 * does nothing when the wrapped runnable is null.
 */
package app.dialog;

public final class CallbackRunnable implements Runnable {
    public final Runnable runnable;

    public CallbackRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        if (this.runnable != null) {
            this.runnable.run();
        }
    }
}
