package com.google.android.gms.internal.ads;

/** One element of a zzglh list. */
public interface zzglg {
}
