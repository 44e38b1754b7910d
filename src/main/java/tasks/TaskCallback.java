package tasks;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Completes a task when a remote call answers.
 */
public class TaskCallback {
    public final TaskCompletionSource source;

    public TaskCallback(TaskCompletionSource source) {
        this.source = source;
    }
}
