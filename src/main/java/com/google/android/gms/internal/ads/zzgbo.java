package com.google.android.gms.internal.ads;

/** Callback of an asynchronous result: zza on failure, zzb on success. */
public interface zzgbo {
    void zza(Throwable error);

    void zzb(Object result);
}
