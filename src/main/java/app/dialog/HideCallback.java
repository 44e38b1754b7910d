/*
 * Adapts a possibly null callback for Actions.run in hide(): run forwards to the callback, or does
 * nothing when it is null.
 */
package app.dialog;

public final class HideCallback implements Runnable {
    public final Runnable callback;
    
    public HideCallback(Runnable callback) {
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        if (callback != null) {
            callback.run();
        }
    }
}
