package com.google.android.gms.internal.ads;

import android.os.Handler;

/** A task posted on the ad UI handler u; c runs it. */
public abstract class zzawi {
    public static Handler u;

    public abstract void c();
}
