package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Holds a dialog's content widget, or the board a match context belongs to; built with a
 * completion source it passes a failed request's error on to that source.
 */
public final class ContentHolder implements Continuation {
    public Actor content;
    public Object owner;

    public ContentHolder(int kind) {
    }

    public ContentHolder(int kind, TaskCompletionSource source) {
        this.owner = source;
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) owner;
        if (!task.isSuccessful() && task.getException() != null) {
            source.trySetException(task.getException());
        }
        return source.getTask();
    }
}
