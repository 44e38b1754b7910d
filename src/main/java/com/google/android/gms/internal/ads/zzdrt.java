package com.google.android.gms.internal.ads;

/** Ad timing monitor of a built component. */
public final class zzdrt {
}
