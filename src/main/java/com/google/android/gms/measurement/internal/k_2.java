package com.google.android.gms.measurement.internal;

/** Local store of an upload controller; set up as the session tracker is. */
public class k_2 extends zzoa {
    public k_2(zzpv controller) {
        super(controller);
    }
}
