package r4;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches the main thread for hangs: d, run on b every 500 ms, posts a mark to the main thread and
 * counts in a each run that finds the previous mark still waiting.
 */
public final class a_2 {
    public static int a;
    public static final ScheduledExecutorService b = Executors.newSingleThreadScheduledExecutor();
    private static final AtomicBoolean waiting = new AtomicBoolean(false);
    public static final Runnable d = new Runnable() {
        @Override
        public void run() {
            if (waiting.get()) {
                a++;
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
