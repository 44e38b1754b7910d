package com.google.android.gms.measurement.internal;

/** Arguments an upload controller is created with. */
public class zzpw {
    public final Object context;

    public zzpw(Object context) {
        this.context = context;
    }
}
