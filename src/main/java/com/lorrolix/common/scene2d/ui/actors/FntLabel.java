package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** A label drawn with a bitmap (fnt) font. */
public class FntLabel extends Label {
    public FntLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }
}
