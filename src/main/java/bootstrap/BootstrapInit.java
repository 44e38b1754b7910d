package bootstrap;

import java.util.concurrent.atomic.AtomicBoolean;

/** Start-up of the deferred SDK features; start runs once. */
public final class BootstrapInit {
    public static final AtomicBoolean started = new AtomicBoolean(false);

    public static boolean start() {
        return !started.getAndSet(true);
    }
}
