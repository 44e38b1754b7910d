package com.google.android.gms.internal.measurement;

/** A value in a script scope. */
public interface zzap {
}
