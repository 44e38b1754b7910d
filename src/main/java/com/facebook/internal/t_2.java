package com.facebook.internal;

/** Holder of two actors of a layout; a tells which layout it was made for. */
public final class t_2 {
    public final int a;
    public Object b;
    public Object c;

    public t_2() {
        this(0);
    }

    public t_2(int a) {
        this.a = a;
    }
}
