package com.google.android.gms.common.api.internal;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/** Holds the availability checker d and the context c its error notifications were shown in. */
public class zaaw {
    public GoogleApiAvailabilityLight d;
    public Context c;
}
