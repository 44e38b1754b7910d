package com.google.android.gms.internal.ads;

/** Listener of one mediation adapter's ad events. */
public interface zzbpe {
}
