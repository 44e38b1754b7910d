package workutils;

import workimpl.EnqueueRunnable;

/**
 * Starts an enqueued batch on the executor's thread.
 */
public class StartWorkRunnable implements Runnable {
    public final EnqueueRunnable enqueueRunnable;

    public StartWorkRunnable(EnqueueRunnable enqueueRunnable) {
        this.enqueueRunnable = enqueueRunnable;
    }

    @Override
    public void run() {
        enqueueRunnable.run();
    }
}
