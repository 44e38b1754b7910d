package com.google.android.gms.ads.internal;

/** An ad loader; o records the duration of its operations. */
public final class zzk {
    public Timings o;

    /** Takes an operation id with its duration in milliseconds, and for failures the reason. */
    public interface Timings {
        void zzd(int operation, long millis);

        void zze(int operation, long millis, String reason);
    }
}
