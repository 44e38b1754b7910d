package kotlin.jvm.internal;

import app.board.FrozenLayer;
import app.core.GameApp;
import cn.lorrolix.match3.core.enums.FrozenType;

/**
 * Small static helpers the game shares (text checks, number parsing, frozen layers); an instance
 * is a callback holder of a given arity.
 */
public class l_2 {
    public final int arity;

    public l_2(int arity) {
        this.arity = arity;
    }

    /** True when the text holds anything but blanks. */
    public static boolean l(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /** Parses a whole number; throws NumberFormatException on other text. */
    public static Integer q(String text) {
        return Integer.valueOf(text.trim());
    }

    /** A frozen layer of the given type: frozen2 takes two hits, frozen one. */
    public static FrozenLayer k(FrozenType type) {
        FrozenLayer layer = new FrozenLayer();
        layer.frozenType = type;
        layer.counter = type == FrozenType.frozen2 ? 2 : 1;
        layer.texture = GameApp.getInstance().assets.findRegion("element/" + FrozenType.frozen.code);
        layer.frozenTexture = GameApp.getInstance().assets.findRegion("element/" + FrozenType.frozen2.code);
        return layer;
    }

    /** Runs the action define name on actor, with params "action.param" set on the named actions. */
    public static void f(com.badlogic.gdx.scenes.scene2d.Actor actor, String name, java.util.Map<String, ?> params) {
        com.badlogic.gdx.scenes.scene2d.Action action = GameApp.getInstance().actions.createAction(name, params);
        if (action != null) actor.addAction(action);
    }

    /** Runs the action define name on actor with its own params. */
    public static void d(com.badlogic.gdx.scenes.scene2d.Actor actor, String name) {
        com.badlogic.gdx.scenes.scene2d.Action action = GameApp.getInstance().actions.createAction(name);
        if (action != null) actor.addAction(action);
    }
}
