package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors of the ads code.
 */
public final class zzbzk {
    public static final Executor zzf = Executors.newSingleThreadExecutor();
}
