package app.debug;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import game.motion.ArcToAction;
import game.motion.CurveToAction;

/** Distances between points, times of accelerated moves, and pooled curve and arc move actions. */
public final class DistanceUtils {

    public static float distance(float x1, float y1, float x2, float y2) {
        return Vector2.dst(x1, y1, x2, y2);
    }

    public static float getDistance(float x1, float y1, float x2, float y2) {
        return distance(x1, y1, x2, y2);
    }

    public static float distanceBetween(float x1, float y1, float x2, float y2) {
        return distance(x1, y1, x2, y2);
    }

    /** Time to cover dist starting at speed and gaining acceleration: dist = speed t + acceleration t^2 / 2. */
    public static float duration(float dist, float speed, float acceleration) {
        if (acceleration == 0) return dist / speed;
        return (float) ((-speed + Math.sqrt(speed * speed + 2 * acceleration * dist)) / acceleration);
    }

    public static float accelMoveDuration(float dist, float speed, float acceleration) {
        return duration(dist, speed, acceleration);
    }

    public static <T extends Action> T obtain(Class<T> type) {
        return Actions.action(type);
    }

    /** A move to (x, y) along a curve bending bendHeight above the end point. */
    public static CurveToAction createCurveAction(float x, float y, float bendHeight, float duration) {
        CurveToAction action = Actions.action(CurveToAction.class);
        action.setPosition(x, y);
        action.bendHeight = bendHeight;
        action.setDuration(duration);
        return action;
    }

    public static CurveToAction createFlightAction(float x, float y, float bendHeight, float duration) {
        return createCurveAction(x, y, bendHeight, duration);
    }

    /** A move to (x, y) along an arc with the given bend and direction. */
    public static TemporalAction createMoveAction(float x, float y, float bend, boolean clockwise, float duration, Interpolation interpolation) {
        ArcToAction action = Actions.action(ArcToAction.class);
        action.setPosition(x, y);
        action.bend = bend;
        action.clockwise = clockwise;
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }
}
