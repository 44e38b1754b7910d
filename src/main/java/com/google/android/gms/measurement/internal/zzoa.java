package com.google.android.gms.measurement.internal;

/** Session tracker of an upload controller; zzaw finishes its set-up and counts it on the controller. */
public class zzoa {
    public final zzpv controller;
    public boolean initialized;

    public zzoa(zzpv controller) {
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
