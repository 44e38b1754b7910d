/*
 * Board actor that shows a Spine animation from "game/eleKara". The animation starts in a looping
 * "idle" and blends changes over 0.2 s. The actor's own 76×82 bounds and centered origin place the
 * animation on every draw. playTouch chooses a touch and idle animation pair from direction, plays
 * the touch once and then queues the matching idle loop.
 */
package app.actor;

import cn.lorrolix.match3.core.enums.Direction;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.core.GameApp;
import app.debug.SoundPlayer;
import app.widgets.SpineActor;

public final class KaraActor extends Actor {

    public final SpineActor animation;
    /**
     * Read only by playTouch to choose which touch and idle animation pair to play.
     */
    public Direction direction;
    public GridPoint2 gridPosition;
    public final GridPoint2 gridOffset;
    public String label;

    public KaraActor() {
        gridOffset = new GridPoint2();
        direction = Direction.top;
        animation = GameApp.get().spines.createActor("game/eleKara", 1f);
        animation.setAnimation("idle", true);
        animation.stateData.setDefaultMix(0.2f);
        setSize(76f, 82f);
        setOrigin(Align.center);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The animation is never added as a child here, so its position and rotation are copied
        // from this actor before each draw.
        SpineActor shadow = animation;
        shadow.setPosition(getX(Align.center), getY(Align.center));
        shadow.setRotation(getRotation());
        shadow.draw(batch, parentAlpha);
    }

    public void playTouch() {
        final String animName;
        final String defaultAnimName;
        // Left and right have their own animation pairs. Any other direction, including top or a
        // null direction, falls through to the plain "touch" and "idle".
        if (direction == Direction.left) {
            animName = "touchLeft";
            defaultAnimName = "idleLeft";
        } else if (direction == Direction.right) {
            animName = "touchRight";
            defaultAnimName = "idleRight";
        } else {
            animName = "touch";
            defaultAnimName = "idle";
        }
        // A touch that is already playing is not restarted and its sound is not played again. For
        // example, a second tap during "touchLeft" does nothing.
        if (!animName.equals(animation.getCurrentAnimationName())) {
            SoundPlayer.play("game/sound.touch.kara");
            animation.setAnimationWithCallback(animName, false, null);
            animation.queueAnimation(defaultAnimName, true, 0f, null);
        }
    }
}
