package com.google.android.gms.internal.ads;

/** Feature flags of the JavaScript engine; all off. */
public final class zzbeb {
    public static final zzbbz zzd = new zzbbz(Boolean.FALSE);
}
