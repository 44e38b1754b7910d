package com.google.android.gms.measurement.internal;

/** A measurement service connection; h is the pending call, cleared when it is done. */
public final class zzmo {
    public Object h;
}
