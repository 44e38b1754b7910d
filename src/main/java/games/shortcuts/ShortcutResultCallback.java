/*
 * Completes the task with the zzh result passed to zzb, or fails it through zzd with status 17
 * when that result is null.
 */
package games.shortcuts;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.v2.appshortcuts.zzh;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ShortcutResultCallback extends ResultCallbackBase
{
    public ShortcutResultCallback(TaskCompletionSource taskSource)
    {
        super(taskSource);
    }

    @Override
    public final void zzb(zzh result)
    {
        if (result == null)
        {
            zzd(new Status(17));
            return;
        }

        taskSource.trySetResult(result);
    }
}
