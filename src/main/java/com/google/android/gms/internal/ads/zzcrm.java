package com.google.android.gms.internal.ads;

/** Ad event listener set of a built component. */
public final class zzcrm {
}
