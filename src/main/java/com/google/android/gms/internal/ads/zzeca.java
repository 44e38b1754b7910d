package com.google.android.gms.internal.ads;

/** Loaded content of a native ad. */
public interface zzeca {
}
