/*
 * Schedules one work request on the work manager's task executor, unless the enqueue step finds a
 * cycle.
 */
package app.work;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.lorrolix.jigsaw.restful.services.DeferredInitCallback;

import java.util.Collections;
import java.util.List;

import workimpl.EnqueueRunnable;
import workimpl.WorkManagerImpl;
import worktasks.TaskExecutor;
import workutils.StartWorkRunnable;

@SuppressLint({"AddedAbstractMethod"})
public abstract class WorkEnqueuer {
    public void enqueue(WorkRequest workRequest) {
        List singletonList = Collections.singletonList(workRequest);
        // this is cast to WorkManagerImpl, so any other subclass fails here with
        // ClassCastException.
        WorkManagerImpl workManagerImpl = (WorkManagerImpl) this;
        if (!singletonList.isEmpty()) {
            EnqueueRunnable enqueueRunnable = new EnqueueRunnable(workManagerImpl, singletonList);
            // When a cycle is found nothing runs. The error lists the ids that were already
            // enqueued.
            if (!enqueueRunnable.hasCycles) {
                // The work starts on the task executor, not on the calling thread.
                StartWorkRunnable startWorkRunnable = new StartWorkRunnable(enqueueRunnable);
                ((TaskExecutor) enqueueRunnable.workManager.taskExecutor).execute(startWorkRunnable);
                return;
            }
            Logger.get().error(EnqueueRunnable.TAG, DeferredInitCallback.appendStrings("Already enqueued work ids (", TextUtils.join(", ", enqueueRunnable.ids), ")"), new Throwable[0]);
            return;
        }
        throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
    }
}
