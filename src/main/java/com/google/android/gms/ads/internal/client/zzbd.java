package com.google.android.gms.ads.internal.client;

import com.google.android.gms.internal.ads.zzbbz;

/** Reads feature flags; zzc gives the shared reader, zzb a flag's value. */
public final class zzbd {
    private static final zzbd INSTANCE = new zzbd();

    public static zzbd zzc() {
        return INSTANCE;
    }

    public Object zzb(zzbbz flag) {
        return flag.zze();
    }
}
