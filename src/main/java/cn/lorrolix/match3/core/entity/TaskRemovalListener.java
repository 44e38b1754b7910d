/*
 * Completion hook that removes one TaskCompletionSource from the collection in the zaad owner's b
 * field. It does so whether the listened task succeeded, failed or was cancelled.
 */
package cn.lorrolix.match3.core.entity;

import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskRemovalListener implements OnCompleteListener {
    public Object completionSource;
    public Object owner;

    @Override
    public void onComplete(Task task) {
        zaad zaad = (zaad) this.owner;
        zaad.b.remove((TaskCompletionSource) this.completionSource);
    }

    /**
     * Both arguments are stored untyped and cast only when onComplete runs.
     */
    public TaskRemovalListener(Object completionSource, Object owner) {
        this.completionSource = completionSource;
        this.owner = owner;
    }

    public TaskRemovalListener() {}
}
