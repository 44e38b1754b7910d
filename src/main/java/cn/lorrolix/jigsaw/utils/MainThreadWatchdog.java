package cn.lorrolix.jigsaw.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches the main thread for hangs: check, run on executor every 500 ms, posts a mark to the main
 * thread and counts in hangCount each run that finds the previous mark still waiting.
 */
public final class MainThreadWatchdog {
    public static int hangCount;
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private static final AtomicBoolean waiting = new AtomicBoolean(false);
    public static final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (waiting.get()) {
                hangCount++;
                return;
            }
            waiting.set(true);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    waiting.set(false);
                }
            });
        }
    };
}
