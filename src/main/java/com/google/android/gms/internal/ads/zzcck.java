package com.google.android.gms.internal.ads;

/** An ad web view. */
public interface zzcck {
}
