/*
 * Base callback that turns results into outcomes of one TaskCompletionSource. Unless a subclass
 * overrides zzb or zzc, both fail the task with status 10, and zzd turns any Status into an
 * ApiException.
 */
package games.shortcuts;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.games.internal.v2.appshortcuts.zzh;
import com.google.android.gms.games.internal.v2.appshortcuts.zzx;
import com.google.android.gms.tasks.TaskCompletionSource;

public class ResultCallbackBase extends zzx
{
    public final TaskCompletionSource taskSource;

    public ResultCallbackBase(TaskCompletionSource taskSource)
    {
        this.taskSource = taskSource;
    }

    @Override
    public void zzb(zzh result)
    {
        zzd(new Status(10));
    }

    @Override
    public void zzc(Intent intent)
    {
        zzd(new Status(10));
    }

    @Override
    public final void zzd(Status status)
    {
        // trySetException leaves an already completed task unchanged, so only the first outcome
        // counts.
        taskSource.trySetException(ApiExceptionUtil.fromStatus(status));
    }
}
