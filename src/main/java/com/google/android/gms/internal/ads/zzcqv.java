package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Runs a chain of ad requests on its executor; each step continues with the next request's future.
 */
public class zzcqv {
    public final Executor a;
    public volatile boolean finished;

    public zzcqv(Executor executor) {
        this.a = executor;
    }

    /** Continues the chain with the next request once the previous step gave its result. */
    public static ListenableFuture zza(zzcqv owner, zzgbo callback, ListenableFuture next, zzcqg previous) {
        return next;
    }

    /** Marks the chain as ended. */
    public static void zzb(zzcqv owner) {
        owner.finished = true;
    }
}
