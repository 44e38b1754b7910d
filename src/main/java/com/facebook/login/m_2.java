package com.facebook.login;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Holds three actors of a small view (label, image, button). */
public final class m_2 {
    public Actor a;
    public Actor b;
    public Actor c;
}
