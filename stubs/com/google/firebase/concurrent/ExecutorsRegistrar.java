// Stand-in for Firebase's ExecutorsRegistrar (the real SDK isn't served here): the shared background and blocking executors, made on first use.
package com.google.firebase.concurrent;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    /** Background work, a few threads. */
    public static final Supplier<ScheduledExecutorService> a = Suppliers.memoize(
            () -> Executors.newScheduledThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4))));
    /** Blocking work. */
    public static final Supplier<ScheduledExecutorService> c = Suppliers.memoize(
            () -> Executors.newScheduledThreadPool(4));

    private ExecutorsRegistrar() {
    }
}
