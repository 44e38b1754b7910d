package com.google.android.gms.internal.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.location.GeofencingRequest;

import tasks.TaskCallback;

/** The location service client; no location service runs here, so every call fails as not connected. */
public class zzaz {

    /** Adds geofences; the callback's task fails with status 17 (API not connected). */
    public void zzv(GeofencingRequest request, PendingIntent intent, TaskCallback callback) {
        callback.source.trySetException(ApiExceptionUtil.fromStatus(new Status(17)));
    }
}
