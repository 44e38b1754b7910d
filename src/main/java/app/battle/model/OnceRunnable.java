/*
 * Wraps a Runnable and runs it each time run is called, doing nothing when the task is null; mode
 * is kept alongside it.
 */
package app.battle.model;

public final class OnceRunnable implements Runnable {
    public final Runnable task;
    public final int mode;

    public OnceRunnable(int mode, Runnable runnable) {
        this.mode  = mode;
        this.task = runnable;
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
        }
    }
}
