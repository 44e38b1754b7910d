package com.google.android.gms.internal.ads;

/** Keys of timing values put in request extras. */
public enum zzdqm {
    BINDER_CALL_START("binder_call_start");

    private final String key;

    zzdqm(String key) {
        this.key = key;
    }

    public String zza() {
        return key;
    }
}
