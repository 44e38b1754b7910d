package com.google.android.gms.internal.ads;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Holds the widgets of one shop line: a count label, the watch-ad button, the buy button and the
 * item image; a(line) finds them by name in the loaded line.
 */
public final class sb {
    public Actor a, b, c, d;

    public void a(Group line) {
        a = line.findActor("numLabel");
        b = line.findActor("watchAd");
        c = line.findActor("buy");
        d = line.findActor("img");
    }
}
