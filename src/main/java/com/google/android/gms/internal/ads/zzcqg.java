package com.google.android.gms.internal.ads;

/**
 * Result of one step of a chain of ad requests.
 */
public class zzcqg {
}
