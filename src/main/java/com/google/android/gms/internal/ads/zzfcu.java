package com.google.android.gms.internal.ads;

/** Ad request parameters of a built component. */
public final class zzfcu {
}
