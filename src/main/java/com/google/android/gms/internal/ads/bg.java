package com.google.android.gms.internal.ads;

/**
 * Holds up to four widgets of a loaded view, a to d; the owner looks them up and casts them.
 */
public final class bg {
    public Object a, b, c, d;
}
