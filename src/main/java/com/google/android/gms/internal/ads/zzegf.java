package com.google.android.gms.internal.ads;

/** Gives the shared ad loader factory. */
public final class zzegf {
    private static final zzegd FACTORY = new zzegd() {
    };

    private zzegf() {
    }

    public static zzegd zza() {
        return FACTORY;
    }
}
