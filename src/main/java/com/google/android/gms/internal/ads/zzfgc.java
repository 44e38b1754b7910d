package com.google.android.gms.internal.ads;

/** A trace span: zzg sets its success flag, zzm gives the finished span. */
public interface zzfgc {
    void zzg(boolean success);

    Object zzm();
}
