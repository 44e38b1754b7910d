package com.google.android.gms.internal.ads;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Holds a dialog's widgets, found by name after its layout is loaded.
 */
public final class kv {
    public Actor a, b, c, d, e, f;
}
