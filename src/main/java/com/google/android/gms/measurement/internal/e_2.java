package com.google.android.gms.measurement.internal;

/** Config checker of an upload controller; set up as the session tracker is. */
public class e_2 extends zzoa {
    public e_2(zzpv controller) {
        super(controller);
    }
}
