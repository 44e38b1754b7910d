package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.zzcck;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Shared ad services: zzp reports errors, zzC is the clock, zzz keeps released ad views. */
public final class zzv {
    private static final Reporter REPORTER = new Reporter();
    private static final Clock CLOCK = new Clock();
    private static final ViewCache VIEWS = new ViewCache();

    private zzv() {
    }

    public static Reporter zzp() {
        return REPORTER;
    }

    public static Clock zzC() {
        return CLOCK;
    }

    public static ViewCache zzz() {
        return VIEWS;
    }

    /** Logs an error together with where it happened. */
    public static final class Reporter {
        public void zzv(Throwable error, String where) {
            Logger.getLogger("Ads").log(Level.WARNING, where, error);
        }
    }

    /** Wall-clock time. */
    public static final class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    /** Ad views handed back for reuse; zzc adds one. */
    public static final class ViewCache {
        public final List<zzcck> released = new ArrayList<>();

        public void zzc(zzcck view) {
            released.add(view);
        }
    }
}
