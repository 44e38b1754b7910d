package com.google.android.gms.internal.ads;

/** A request waiting in a dispatcher's queue. */
public class zzapj {
}
