package com.google.android.gms.internal.ads;

/**
 * Completes a chain that had no requests.
 */
public class zzcqq implements Runnable {
    public final zzgbo callback;

    public zzcqq(zzgbo callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.zzb(null);
    }
}
