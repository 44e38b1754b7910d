package com.google.android.gms.internal.ads;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Holds an item slot's widgets, found by name after its layout is loaded.
 */
public final class x7_2 {
    public Actor a, b, c;
}
