package com.google.android.gms.measurement.internal;

/** Event packer of an upload controller; set up as the session tracker is. */
public class zzoy extends zzoa {
    public zzoy(zzpv controller) {
        super(controller);
    }
}
