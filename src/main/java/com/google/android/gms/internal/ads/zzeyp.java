package com.google.android.gms.internal.ads;

/** Request data a component is built with. */
public interface zzeyp {
}
