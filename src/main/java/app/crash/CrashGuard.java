package app.crash;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Turns off code that has crashed: after a failure of a class is handled, that class counts as
 * crashing and its guarded work is skipped.
 */
public final class CrashGuard {
    private static final Set<Class<?>> crashing = Collections.synchronizedSet(new HashSet<Class<?>>());

    private static Class<?> key(Object o) {
        return o instanceof Class ? (Class<?>) o : o.getClass();
    }

    public static boolean isCrashing(Object o) {
        return crashing.contains(key(o));
    }

    public static boolean isDisabled(Object o) {
        return isCrashing(o);
    }

    public static void handleThrowable(Object o, Throwable t) {
        crashing.add(key(o));
        t.printStackTrace();
    }

    public static void handle(Object o, Throwable t) {
        handleThrowable(o, t);
    }

    public static void recordFailure(Object o, Throwable t) {
        handleThrowable(o, t);
    }
}
