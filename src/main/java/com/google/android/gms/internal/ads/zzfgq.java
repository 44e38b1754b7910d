package com.google.android.gms.internal.ads;

/** Records finished trace spans. */
public interface zzfgq {
    void zzc(Object span);
}
