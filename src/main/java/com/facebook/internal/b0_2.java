package com.facebook.internal;

import com.google.android.gms.internal.ads.zzgbo;

/**
 * Final callback of a chain of futures: hands the outcome on to callback. kind, owner and flag are
 * the chain's settings as given.
 */
public final class b0_2 implements zzgbo {
    public final int kind;
    public final Object owner;
    public final zzgbo callback;
    public final boolean flag;

    public b0_2(int kind, Object owner, Object callback, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.callback = (zzgbo) callback;
        this.flag = flag;
    }

    @Override
    public void zza(Throwable error) {
        callback.zza(error);
    }

    @Override
    public void zzb(Object result) {
        callback.zzb(result);
    }
}
