/*
 * Completes the task with the Intent delivered to zzc, or fails it through zzd with status 17 when
 * the Intent is null.
 */
package games.shortcuts;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentResultCallback extends ResultCallbackBase
{
    public IntentResultCallback(TaskCompletionSource taskSource)
    {
        super(taskSource);
    }

    @Override
    public final void zzc(Intent intent)
    {
        if (intent == null)
        {
            zzd(new Status(17));
            return;
        }

        taskSource.trySetResult(intent);
    }
}
