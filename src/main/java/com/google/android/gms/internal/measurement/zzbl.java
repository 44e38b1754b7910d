package com.google.android.gms.internal.measurement;

/** A command of the measurement rule engine, known by name. */
public final class zzbl {
    public final String name;

    public zzbl(String name) {
        this.name = name;
    }
}
