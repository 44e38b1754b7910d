package com.google.android.gms.measurement.internal;

/** Event packer of an upload controller; zzaw finishes its set-up and counts it on the controller. */
public class zzoy {
    public final zzpv controller;
    public boolean initialized;

    public zzoy(zzpv controller) {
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
