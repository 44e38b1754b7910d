// Stand-in for Play services' TaskCompletionSource (the real SDK isn't served here): completes its Task once.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    public final Task<TResult> a = new Task<>();

    public Task<TResult> getTask() {
        return a;
    }

    public boolean trySetResult(TResult result) {
        return a.finish(false, result, null);
    }

    public boolean trySetException(Exception e) {
        return a.finish(false, null, e);
    }
}
