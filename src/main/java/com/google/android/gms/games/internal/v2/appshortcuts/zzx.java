package com.google.android.gms.games.internal.v2.appshortcuts;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

/**
 * Receives the answer of an app-shortcuts call: a shortcut result, an intent or a failure status.
 */
public abstract class zzx {
    public abstract void zzb(zzh result);

    public abstract void zzc(Intent intent);

    public abstract void zzd(Status status);
}
