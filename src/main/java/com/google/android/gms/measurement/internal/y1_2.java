package com.google.android.gms.measurement.internal;

/** Upload scheduler of an upload controller; zzaw finishes its set-up and counts it on the controller. */
public class y1_2 {
    public final zzpv controller;
    public boolean initialized;

    public y1_2(zzpv controller) {
        this.controller = controller;
    }

    public void zzaw() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        initialized = true;
        controller.s++;
    }
}
