package com.android.billingclient.api;

/** A deferred step chosen by kind: 3 runs the success dialog b's pending step c once the saving coin dialog closes. */
public final class t_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final boolean d;

    public t_2(int kind, Object b, Object c, boolean d) {
        this.a = kind;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        switch (a) {
            case 3:
                ((Runnable) c).run();
                break;
            default:
                throw new IllegalStateException("t_2 kind " + a + " has no step");
        }
    }
}
