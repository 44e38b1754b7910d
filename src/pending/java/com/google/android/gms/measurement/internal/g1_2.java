package com.google.android.gms.measurement.internal;

import app.actor.RolePanel;

/** A deferred step chosen by kind: 6 runs the Runnable b; 7 marks the role panel b as charged (phase 5) once its power animation ends. */
public final class g1_2 implements Runnable {
    public final int a;
    public final Object b;

    public g1_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public void run() {
        switch (a) {
            case 6:
                ((Runnable) b).run();
                break;
            case 7:
                ((RolePanel) b).phase = 5;
                break;
            default:
                throw new IllegalStateException("g1_2 kind " + a + " has no step");
        }
    }
}
