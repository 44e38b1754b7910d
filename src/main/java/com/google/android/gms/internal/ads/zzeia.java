package com.google.android.gms.internal.ads;

/** Ad source a component is built with. */
public interface zzeia {
}
