package com.google.android.gms.internal.ads;

/** Listener set a component is built with. */
public interface zzcul {
}
