package androidx.appcompat.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Holds two widgets of a view, found by name after its layout is loaded.
 */
public final class p_2 {
    public Actor b, c;

    public p_2(int kind) {
    }
}
