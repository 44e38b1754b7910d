package com.google.android.gms.measurement.internal;

/** A measurement service; zzaW gives its logs. */
public class zzio {
    private final zzpv.Logger logger = new zzpv.Logger();

    public zzpv.Logger zzaW() {
        return logger;
    }
}
