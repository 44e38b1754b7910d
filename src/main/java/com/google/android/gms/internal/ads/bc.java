package com.google.android.gms.internal.ads;

/**
 * Holder of loosely typed parts: a dialog's widgets, or a font request whose n is the query.
 */
public final class bc {
    public Object b;
    public Object c;
    public Object d;
    public Object f;
    public Object n;
}
