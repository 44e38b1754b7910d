package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the thread pools of the play services code.
 */
public interface zaq {
    ExecutorService zaa(ThreadFactory threadFactory, int priority);

    ExecutorService zab(int threads, int priority);

    ExecutorService zac(int threads, ThreadFactory threadFactory, int priority);
}
