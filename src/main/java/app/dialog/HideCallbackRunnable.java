/*
 * Wraps an optional Runnable so a hide action can run it at its end; a null callback is skipped.
 */
package app.dialog;

public final class HideCallbackRunnable implements Runnable {

    public final Runnable callback;

    public HideCallbackRunnable(Runnable runnable) {

        this.callback = runnable;
    }

    @Override
    public final void run() {

        if (this.callback != null) {

            this.callback.run();
        }
    }
}
