/*
 * Builds a scene2d action tree from an action define, recursing through its children. The type
 * string picks the action, and numeric params are read through num. Timed types are kept in one
 * temporal reference, so their duration and optional named interpolation are applied once after
 * the switch.
 */
package actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.entity.ActionDefine;

import game.motion.ArcToAction;
import game.motion.CurveToAction;

/** Turns an action define into scene2d actions; numbers in params may be numbers or text. */
public final class ActionBuilder {

    /**
     * Returns null only for a null define; addChild drops null results, so they never reach a
     * group.
     */
    public static Action build(ActionDefine d) {
        if (d == null) return null;
        // A null type, like any unknown type, ends in the default branch and builds a sequence of
        // the children.
        String type = d.type == null ? "sequence" : d.type;
        float duration = num(d, "duration", 0f);
        TemporalAction temporal = null;
        Action action;
        switch (type) {
            case "parallel": {
                ParallelAction p = Actions.parallel();
                for (ActionDefine c : d.children) addChild(p, c);
                action = p;
                break;
            }
            case "repeat":
                // Only the first child is repeated and later children are ignored. The count is
                // truncated, so "2.7" repeats twice.
                action = Actions.repeat((int) num(d, "count", 1), first(d));
                break;
            case "forever":
                action = Actions.forever(first(d));
                break;
            case "delay":
                // With no children this is a plain wait; otherwise the first child runs after the
                // wait.
                action = d.children.isEmpty() ? Actions.delay(duration) : Actions.delay(duration, first(d));
                break;
            case "moveTo":
                // align is read as a float and cast, so "10" and 10.0 give the same alignment; the
                // default is bottom-left.
                action = temporal = Actions.moveToAligned(num(d, "x", 0), num(d, "y", 0), (int) num(d, "align", Align.bottomLeft), duration);
                break;
            case "moveBy":
                action = temporal = Actions.moveBy(num(d, "x", 0), num(d, "y", 0), duration);
                break;
            case "curveTo": {
                CurveToAction a = Actions.action(CurveToAction.class);
                a.setPosition(num(d, "x", 0), num(d, "y", 0), (int) num(d, "align", Align.bottomLeft));
                a.bendHeight = num(d, "disY", 0);
                action = temporal = a;
                break;
            }
            case "arcTo": {
                ArcToAction a = Actions.action(ArcToAction.class);
                a.setPosition(num(d, "x", 0), num(d, "y", 0), (int) num(d, "align", Align.bottomLeft));
                a.bend = num(d, "bend", 0);
                // A missing clockwise param becomes the text "null", which parses as false.
                a.clockwise = Boolean.parseBoolean(String.valueOf(d.params.get("clockwise")));
                action = temporal = a;
                break;
            }
            case "scaleTo":
                // Per-axis values win over a shared scale: with scale=2 and x=3 the action is
                // scaleTo(3, 2).
                action = temporal = Actions.scaleTo(num(d, "x", num(d, "scale", 1)), num(d, "y", num(d, "scale", 1)), duration);
                break;
            case "scaleBy":
                // The defaults are 0 rather than 1 because scaleBy adds to the current scale.
                action = temporal = Actions.scaleBy(num(d, "x", num(d, "scale", 0)), num(d, "y", num(d, "scale", 0)), duration);
                break;
            case "rotateTo":
                action = temporal = Actions.rotateTo(num(d, "rotation", 0), duration);
                break;
            case "rotateBy":
                action = temporal = Actions.rotateBy(num(d, "rotation", 0), duration);
                break;
            case "alpha":
                action = temporal = Actions.alpha(num(d, "alpha", 1), duration);
                break;
            case "fadeIn":
                action = temporal = Actions.fadeIn(duration);
                break;
            case "fadeOut":
                action = temporal = Actions.fadeOut(duration);
                break;
            case "sizeTo":
                action = temporal = Actions.sizeTo(num(d, "width", 0), num(d, "height", 0), duration);
                break;
            case "show":
                action = Actions.show();
                break;
            case "hide":
                action = Actions.hide();
                break;
            case "visible":
                action = Actions.visible(Boolean.parseBoolean(String.valueOf(d.params.get("visible"))));
                break;
            case "touchable":
                // A name that is not a Touchable constant throws IllegalArgumentException; a
                // missing param gives "null" and throws too.
                action = Actions.touchable(Touchable.valueOf(String.valueOf(d.params.get("touchable"))));
                break;
            case "removeActor":
                action = Actions.removeActor();
                break;
            case "run": {
                Object r = d.params.get("runnable");
                // A missing or non-Runnable value gives a zero-length delay, so this case never
                // yields null.
                action = r instanceof Runnable ? Actions.run((Runnable) r) : Actions.delay(0f);
                break;
            }
            default: {
                SequenceAction s = Actions.sequence();
                for (ActionDefine c : d.children) addChild(s, c);
                action = s;
            }
        }
        // The duration is applied here for every timed type, which covers curveTo and arcTo, taken
        // from the pool without one.
        if (temporal != null) {
            temporal.setDuration(duration);
            Object interp = d.params.get("interpolation");
            if (interp != null) temporal.setInterpolation(interpolation(String.valueOf(interp)));
        }
        return action;
    }

    /**
     * SequenceAction extends ParallelAction, so the default branch can pass its sequence here too.
     */
    private static void addChild(com.badlogic.gdx.scenes.scene2d.actions.ParallelAction group, ActionDefine child) {
        Action a = build(child);
        if (a != null) group.addAction(a);
    }

    private static Action first(ActionDefine d) {
        return d.children.isEmpty() ? Actions.delay(0f) : build(d.children.get(0));
    }

    /**
     * Numbers pass through as floats and anything else is parsed from its trimmed text, so " 1.5 "
     * gives 1.5 and non-numeric text throws NumberFormatException. Only a missing key gives the
     * fallback.
     */
    private static float num(ActionDefine d, String key, float fallback) {
        Object v = d.params.get(key);
        if (v instanceof Number) return ((Number) v).floatValue();
        if (v != null) return Float.parseFloat(v.toString().trim());
        return fallback;
    }

    private static Interpolation interpolation(String name) {
        try {
            // Reads the public static field of that exact, case-sensitive name, such as "pow2In".
            return (Interpolation) Interpolation.class.getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("unknown interpolation: " + name, e);
        }
    }
}
