package com.google.android.gms.internal.ads;

/** Feature flags of the native ad and service paths; all off. */
public final class zzbci {
    public static final zzbbz zzfu = new zzbbz(Boolean.FALSE);
    public static final zzbbz zzcq = new zzbbz(Boolean.FALSE);
    public static final zzbbz zzcr = new zzbbz(Boolean.FALSE);
}
