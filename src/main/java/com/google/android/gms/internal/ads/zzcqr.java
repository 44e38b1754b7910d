package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Recovers a failed step: reports the failure and goes on with no result.
 */
public class zzcqr implements AsyncFunction<Throwable, Object> {
    public final zzgbo callback;

    public zzcqr(zzgbo callback) {
        this.callback = callback;
    }

    @Override
    public ListenableFuture<Object> apply(Throwable t) {
        callback.zza(t);
        return Futures.immediateFuture(null);
    }
}
