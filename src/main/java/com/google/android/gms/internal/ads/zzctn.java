package com.google.android.gms.internal.ads;

/** Ad load event listeners of a built component. */
public final class zzctn {
}
