package com.google.android.gms.internal.ads;

/** Thrown by a mediation adapter wrapper when a call on the adapter fails. */
public class zzfbw extends Exception {
    public zzfbw(Throwable cause) {
        super(cause);
    }
}
