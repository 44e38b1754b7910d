package com.google.android.gms.measurement.internal;

/** Upload queue of an upload controller a; a.w() runs when the queue has work. */
public class b0_2 {
    public final zzpv a;

    public b0_2(zzpv controller) {
        this.a = controller;
    }
}
