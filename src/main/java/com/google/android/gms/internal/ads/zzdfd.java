package com.google.android.gms.internal.ads;

/** Builder of an ad component with its source, ad unit and listeners; zzh builds it. */
public interface zzdfd extends zzcuh {
    zzdfd zzc(zzeia source);

    zzdfd zzd(zzdaw adUnit);

    zzdfd zze(zzcul listeners);

    zzdfe zzh();
}
