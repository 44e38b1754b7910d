package com.google.android.gms.internal.ads;

/** A JavaScript engine; zzb marks it as destroyable. */
public interface zzbnl {
    void zzb();
}
