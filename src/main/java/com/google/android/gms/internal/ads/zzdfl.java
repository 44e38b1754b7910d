package com.google.android.gms.internal.ads;

/** Thrown when a mediation adapter cannot show its ad. */
public class zzdfl extends Exception {
    public zzdfl(Throwable cause) {
        super(cause);
    }
}
