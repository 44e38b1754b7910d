package com.google.android.gms.internal.ads;

/** A built ad component. */
public interface zzdfe {
}
