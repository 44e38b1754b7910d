// Stand-in for Play services' TaskExecutors (the real SDK isn't served here): the main-thread and the immediate executor.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    /** Runs each command at once on the calling thread. */
    public static final Executor a = Runnable::run;

    private TaskExecutors() {
    }
}
