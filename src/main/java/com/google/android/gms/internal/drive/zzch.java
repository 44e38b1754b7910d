package com.google.android.gms.internal.drive;

import java.util.concurrent.atomic.AtomicInteger;

/** Drive client state: j counts registered listeners. */
public final class zzch {
    public static final AtomicInteger j = new AtomicInteger();

    private zzch() {
    }
}
