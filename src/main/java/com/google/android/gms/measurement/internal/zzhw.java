package com.google.android.gms.measurement.internal;

/** Network state reader of an upload controller. */
public class zzhw {
    public final zzpv controller;

    public zzhw(zzpv controller) {
        this.controller = controller;
    }
}
