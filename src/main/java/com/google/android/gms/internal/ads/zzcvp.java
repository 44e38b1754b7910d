package com.google.android.gms.internal.ads;

/** Listener told about a shown mediation ad. */
public interface zzcvp {
}
