package com.google.android.gms.internal.ads;

/** Called with the result of a successful load. */
public interface zzbzt {
    void zza(Object result);
}
