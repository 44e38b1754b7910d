package com.google.android.gms.internal.ads;

/** Records how long an ad operation took: zza on success, zzb on failure with its reason. */
public interface zzfns {
    void zza(int operation, long startMillis);

    void zzb(int operation, long startMillis, String reason);
}
