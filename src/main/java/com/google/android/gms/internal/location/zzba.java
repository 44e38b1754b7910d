package com.google.android.gms.internal.location;

/** The service-side form of a location request. */
public final class zzba {
}
