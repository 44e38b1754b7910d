package com.google.android.gms.internal.ads;

/** Holder of the actors of one layout, filled by its owner after loading. */
public final class yb {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
}
