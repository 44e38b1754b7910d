package com.google.android.gms.common.api.internal;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Holds a view's widget, found by name after its layout is loaded.
 */
public final class r0_2 {
    public Actor a;
}
