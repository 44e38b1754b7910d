package com.google.android.gms.internal.games_v2;

/** A games client connection: c tells whether it is connected, zzd disconnects; both under lock a. */
public abstract class zzab {
    public final Object a = new Object();
    public boolean c;

    public abstract void zzd();
}
