package com.google.android.gms.internal.ads;

/** A feature flag with its default value; zze reads the value. */
public final class zzbbz {
    private final Object value;

    public zzbbz(Object value) {
        this.value = value;
    }

    public Object zze() {
        return value;
    }
}
