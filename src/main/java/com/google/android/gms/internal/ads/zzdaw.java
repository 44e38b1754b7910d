package com.google.android.gms.internal.ads;

/** Ad unit settings a component is built for. */
public interface zzdaw {
}
