package com.google.android.gms.measurement.internal;

/** Config checker of an upload controller; zzaw finishes its set-up and counts it on the controller. */
public class e_2 {
    public final zzpv controller;
    public boolean initialized;

    public e_2(zzpv controller) {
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
