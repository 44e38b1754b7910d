package app.battle.model;

/** Runs a callback when an effect or delay ends; a null callback is skipped. kind tells which caller made it. */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final Runnable callback;

    public CallbackTask(int kind, Runnable callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.run();
        }
    }
}
