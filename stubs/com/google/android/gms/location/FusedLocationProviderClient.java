// Stand-in for Play services' FusedLocationProviderClient (the real SDK isn't served here): no location service runs here, so requests fail as not connected.
package com.google.android.gms.location;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FusedLocationProviderClient {
    /** Registers for location updates; the returned task fails with status 17 (API not connected). */
    public Task<Void> a(Object request, Object listener, Looper looper, Object unregisterCallback, int methodKey) {
        return notConnected();
    }

    /** Unregisters the listener; fails like a(...), as nothing could be registered. */
    public Task<Void> removeLocationUpdates(Object listener) {
        return notConnected();
    }

    private static Task<Void> notConnected() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.trySetException(ApiExceptionUtil.fromStatus(new Status(17)));
        return source.getTask();
    }
}
