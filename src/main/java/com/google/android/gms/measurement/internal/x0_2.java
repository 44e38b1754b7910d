package com.google.android.gms.measurement.internal;

/** The end of a boss's bad-smile turn: runs the follow-up that hands the board back. */
public final class x0_2 implements Runnable {
    public final Object action;
    public final Object boss;
    public final Runnable onFinished;
    public final int kind;

    public x0_2(Object action, Object boss, Runnable onFinished, int kind) {
        this.action = action;
        this.boss = boss;
        this.onFinished = onFinished;
        this.kind = kind;
    }

    @Override
    public void run() {
        onFinished.run();
    }
}
