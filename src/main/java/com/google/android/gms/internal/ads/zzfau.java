package com.google.android.gms.internal.ads;

/** The server response an ad was loaded from. */
public interface zzfau {
}
