package com.google.android.gms.internal.ads;

/**
 * A base that carries one int given at construction and reports a kind number.
 */
public abstract class ap {
    public final int a;

    public ap(int a) {
        this.a = a;
    }

    public abstract int e();
}
