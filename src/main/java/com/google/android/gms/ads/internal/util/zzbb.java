package com.google.android.gms.ads.internal.util;

/** Turns a throwable into the error text sent to a service client. */
public final class zzbb {
    private zzbb() {
    }

    public static String zzb(Throwable error) {
        return String.valueOf(error);
    }
}
