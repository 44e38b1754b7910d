package com.google.android.gms.ads.internal.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Ad internal log: zza is a debug line, zzb an error with its cause. */
public final class zze {
    private static final Logger LOG = Logger.getLogger("Ads");

    private zze() {
    }

    public static void zza(String message) {
        LOG.fine(message);
    }

    public static void zzb(String message, Throwable cause) {
        LOG.log(Level.SEVERE, message, cause);
    }
}
