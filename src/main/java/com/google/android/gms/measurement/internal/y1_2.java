package com.google.android.gms.measurement.internal;

/** Upload scheduler of an upload controller; set up as the session tracker is. */
public class y1_2 extends zzoa {
    public y1_2(zzpv controller) {
        super(controller);
    }
}
