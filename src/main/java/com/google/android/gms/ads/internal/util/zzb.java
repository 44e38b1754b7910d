package com.google.android.gms.ads.internal.util;

/** A unit of background work; zza does it. */
public abstract class zzb {
    public abstract void zza();
}
