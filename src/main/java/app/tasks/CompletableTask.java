package app.tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/** A task completed from outside with a result or a failure. */
public class CompletableTask<T> extends TaskCompletionSource<T> {

    public void setResult(T result) {
        trySetResult(result);
    }

    public void setException(Exception e) {
        trySetException(e);
    }
}
