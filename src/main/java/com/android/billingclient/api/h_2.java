package com.android.billingclient.api;

/** A one-field holder: a is the object kept. */
public final class h_2 {
    public Object a;
}
