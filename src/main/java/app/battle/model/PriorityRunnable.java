/*
 * Runs a wrapped Runnable in a way chosen by mode.
 */
package app.battle.model;

public final class PriorityRunnable implements Runnable {
    public final Runnable listener;
    public final int mode;

    public PriorityRunnable(int mode, Runnable listener) {
        this.mode  = mode;
        this.listener = listener;
    }

    @Override
    public void run() {
        switch (mode) {
            // Modes 0 and 2, and any other value except 1, run the listener only when it is
            // non-null.
            case 0:
            case 2:
            default:
                if (listener != null) {
                    listener.run();
                }
                break;
            case 1:
                // Mode 1 sets the calling thread to Android's default priority (0) first, and it
                // calls listener without a null check, so listener must be non-null in this mode.
                android.os.Process.setThreadPriority(0);
                this.listener.run();
                break;
        }
    }
}
