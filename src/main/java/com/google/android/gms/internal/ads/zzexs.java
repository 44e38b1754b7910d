package com.google.android.gms.internal.ads;

/** Request context a component is built with. */
public interface zzexs {
}
