package com.google.android.gms.internal.ads;

/** Builder of an ad component: takes the request context and request data. */
public interface zzcuh {
    zzcuh zza(zzexs context);

    zzcuh zzb(zzeyp request);
}
