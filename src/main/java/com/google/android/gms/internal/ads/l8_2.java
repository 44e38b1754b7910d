package com.google.android.gms.internal.ads;

/**
 * The callback handed back to a mediation adapter once its ad has loaded; it reports to the listener.
 */
public final class l8_2 {
    public final zzbpe a;

    public l8_2(zzbpe listener) {
        this.a = listener;
    }
}
