package com.google.android.gms.internal.ads;

/** A read-only list: its size, element i, and its default element. */
public interface zzglh {
    int zza();

    zzglg zzd(int index);

    zzglg zze();
}
