package com.google.android.gms.internal.ads;

/** A loaded mediation ad: zzb is its adapter wrapper (a zzfcn). */
public final class zzeci {
    public Object zzb;
}
