// Stand-in for Play services' Task (the real SDK isn't served here): a result that completes once and runs its listeners.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Concrete here, while Play services' Task is abstract and also declares isComplete,
 * addOnCompleteListener and listener overloads that take no Executor.
 */
public class Task<TResult> {
    private final Object lock = new Object();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (canceled) throw new CancellationException("Task is already canceled.");
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return whenComplete(executor, () -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return whenComplete(executor, () -> {
            if (!isCanceled() && getException() != null) listener.onFailure(getException());
        });
    }

    public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return whenComplete(executor, () -> {
            if (isCanceled()) listener.onCanceled();
        });
    }

    /** Runs the continuation on the main thread once this task completes; its task's outcome becomes the returned task's. */
    public <R> Task<R> continueWithTask(Continuation<TResult, Task<R>> continuation) {
        TaskCompletionSource<R> source = new TaskCompletionSource<>();
        whenComplete(TaskExecutors.MAIN_THREAD, () -> {
            Task<R> next;
            try {
                next = continuation.then(this);
            } catch (RuntimeExecutionException e) {
                source.trySetException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
                return;
            } catch (Exception e) {
                source.trySetException(e);
                return;
            }
            if (next == null) {
                source.trySetException(new NullPointerException("Continuation returned null"));
                return;
            }
            next.whenComplete(TaskExecutors.a, () -> {
                if (next.isCanceled()) source.a.c();
                else if (next.getException() != null) source.trySetException(next.getException());
                else source.trySetResult(next.result);
            });
        });
        return source.a;
    }

    /** Marks the task canceled unless it is already complete. */
    public boolean c() {
        return finish(true, null, null);
    }

    boolean finish(boolean cancel, TResult value, Exception error) {
        List<Runnable> run;
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            canceled = cancel;
            result = value;
            exception = error;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) r.run();
        return true;
    }

    private Task<TResult> whenComplete(Executor executor, Runnable action) {
        Runnable dispatch = () -> executor.execute(action);
        synchronized (lock) {
            if (!complete) {
                waiting.add(dispatch);
                return this;
            }
        }
        dispatch.run();
        return this;
    }
}
