package com.google.android.gms.internal.ads;

/** Checks that a required builder part was set. */
public final class zzhfg {
    private zzhfg() {
    }

    public static void zzc(Object part, Class<?> type) {
        if (part == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
