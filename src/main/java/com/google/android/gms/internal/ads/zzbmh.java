package com.google.android.gms.internal.ads;

/** A newly loaded JavaScript engine wrapper. */
public interface zzbmh {
}
