package app.tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Passes a finished task's outcome on to listener, a CompletableTask; handler is the step that
 * produced the task.
 */
public class TaskListener<T> implements OnSuccessListener<T>, OnFailureListener, OnCanceledListener {
    public final Object handler;
    public final Object listener;

    public TaskListener(Object handler, Object listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onSuccess(T result) {
        ((CompletableTask<T>) listener).setResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        ((CompletableTask<T>) listener).setException(e);
    }

    @Override
    public void onCanceled() {
        ((CompletableTask<T>) listener).getTask().c();
    }
}
