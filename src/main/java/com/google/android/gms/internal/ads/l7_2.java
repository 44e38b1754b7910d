package com.google.android.gms.internal.ads;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Holds a dialog's widgets, found by name after its layout is loaded.
 */
public final class l7_2 {
    public Actor a, b, c, d;
}
