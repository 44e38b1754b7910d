package com.google.android.gms.internal.ads;

/** Root settings of all ad components. */
public interface hb {
}
