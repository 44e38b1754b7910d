package com.android.billingclient.api;

import android.graphics.Typeface;

import app.font.TypefaceCompat;

/**
 * A deferred step chosen by kind: 4 hands the typeface c to the font callback holder b; 5 moves the
 * level map b on to its next level once the head has walked there, then runs c.
 */
public final class z_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final boolean d;

    public z_2(int kind, Object b, Object c) {
        this(kind, b, c, false);
    }

    public z_2(int kind, Object b, Object c, boolean d) {
        this.a = kind;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void run() {
        switch (a) {
            case 4:
                TypefaceCompat.CallbackHolder holder = (TypefaceCompat.CallbackHolder) b;
                if (holder.callback != null) holder.callback.onFontRetrieved((Typeface) c);
                break;
            case 5:
                ((ui.screens.LevelMap) b).currentLevel++;
                ((Runnable) c).run();
                break;
            default:
                throw new IllegalStateException("z_2 kind " + a + " has no step");
        }
    }
}
