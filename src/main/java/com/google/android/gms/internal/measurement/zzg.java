package com.google.android.gms.internal.measurement;

import java.util.HashMap;

/** A script scope: zza opens a child scope, zze defines a name in this one. */
public final class zzg {
    public final zzg parent;
    public final HashMap<String, zzap> values = new HashMap<>();

    public zzg(zzg parent) {
        this.parent = parent;
    }

    public zzg zza() {
        return new zzg(this);
    }

    public void zze(String name, zzap value) {
        values.put(name, value);
    }
}
