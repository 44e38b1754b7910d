package com.google.android.gms.measurement.internal;

/** Upload queue of an upload controller. */
public class b0_2 {
    public final zzpv controller;

    public b0_2(zzpv controller) {
        this.controller = controller;
    }
}
