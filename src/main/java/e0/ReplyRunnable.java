package e0;

import android.os.Handler;

import java.util.concurrent.Callable;

import pool.Consumer;

/**
 * Runs the callable on a worker and replies with its value (null on failure) on the handler.
 */
public final class ReplyRunnable<T> implements Runnable {
    public Callable<T> callable;
    public Consumer<T> consumer;
    public Handler handler;

    @Override
    public void run() {
        T value;
        try {
            value = callable.call();
        } catch (Exception e) {
            value = null;
        }
        final T result = value;
        handler.post(() -> consumer.accept(result));
    }
}
