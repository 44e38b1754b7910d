package com.google.android.gms.internal.ads;

/** Keeps the active JavaScript engine; changes happen under the lock a. */
public final class zzbnm {
    public final Object a = new Object();
    public zzfgq e;
    public zzbnl h;
    public int i;
}
