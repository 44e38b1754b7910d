/*
 * Wraps Guava's Futures with short names: zzh makes an already completed future, zzn runs an
 * asynchronous step after a future, zzf swaps a failure of one type for a fallback future, and zzr
 * sends the outcome to a zzgbo callback. Each method only delegates, so threading follows Guava's
 * rules for the executor passed in.
 */
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Future helpers: a done future, chaining, recovery from a failure type and a completion callback.
 */
public final class zzgbs {
    public static <V> ListenableFuture<V> zzh(V value) {
        return Futures.immediateFuture(value);
    }

    public static <I, O> ListenableFuture<O> zzn(ListenableFuture<I> input, AsyncFunction<? super I, ? extends O> next, Executor executor) {
        return Futures.transformAsync(input, next, executor);
    }

    /**
     * Recovers only failures whose cause is an instance of errorType; any other failure passes
     * through unchanged.
     */
    public static <V, X extends Throwable> ListenableFuture<V> zzf(ListenableFuture<? extends V> input, Class<X> errorType,
            AsyncFunction<? super X, ? extends V> fallback, Executor executor) {
        return Futures.catchingAsync(input, errorType, fallback, executor);
    }

    /**
     * Success calls zzb and failure calls zza, including cancellation; each call runs on the given
     * executor.
     */
    public static <V> void zzr(ListenableFuture<V> future, final zzgbo callback, Executor executor) {
        Futures.addCallback(future, new FutureCallback<V>() {
            @Override
            public void onSuccess(V result) {
                callback.zzb(result);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.zza(t);
            }
        }, executor);
    }
}
