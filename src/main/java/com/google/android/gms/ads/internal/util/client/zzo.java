package com.google.android.gms.ads.internal.util.client;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Ad client log: zzh and zzk warn with a cause, zzj warns. */
public final class zzo {
    private static final Logger LOG = Logger.getLogger("Ads");

    private zzo() {
    }

    public static void zzh(String message, Throwable cause) {
        LOG.log(Level.WARNING, message, cause);
    }

    public static void zzj(String message) {
        LOG.warning(message);
    }

    public static void zzk(String message, Throwable cause) {
        LOG.log(Level.WARNING, message, cause);
    }
}
