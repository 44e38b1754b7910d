package com.google.android.gms.internal.ads;

/** Factory of ad loaders. */
public interface zzegd {
}
