/*
 * Flies a StarActor to a target point along a curved spline. The flight takes 0.5 s, and the actor
 * scales up to 1.2 during it. When it arrives, the image is hidden, the tail effect is allowed to
 * complete, the actor is removed after 2 s, and onFinish runs. run builds the path and queues
 * every action on the actor.
 */
package app.action2;

import app.actor.StarActor;
import app.battle.model.DispatchTask;
import app.debug.DistanceUtils;
import cn.lorrolix.jigsaw.restful.services.DeferredInitCallback;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import game.motion.SplineMoveAction;

import java.util.ArrayList;

public final class FlyToTargetAction implements Runnable {
   public final StarActor actor;
   public final Vector2 target;
   public final Runnable onFinish;

   public FlyToTargetAction(StarActor actor, Vector2 target, Runnable onFinish) {
      this.actor = actor;
      this.target = target;
      this.onFinish = onFinish;
   }

   @Override
   public final void run() {
      Runnable finish = new Runnable() {
         @Override
         public final void run() {
            StarActor star = FlyToTargetAction.this.actor;
            star.showImage = false;
            star.tailEffect.allowCompletion();
            star.addAction(Actions.delay(2.0F, Actions.removeActor()));
            FlyToTargetAction.this.onFinish.run();
         }
      };
      Actor movingActor = this.actor;
      Vector2 start = new Vector2(movingActor.getX(), movingActor.getY());
      ArrayList<Vector2> points = new ArrayList<>();
      // Start and end are each added twice, giving five points: start, start, control, end, end.
      points.add(start);
      points.add(start);
      Vector2 end = this.target;
      float distance = start.dst(end);
      float angle = end.cpy().sub(start).angleDeg();
      // Control point bends the curve sideways from the straight path.
      float controlX = DeferredInitCallback.scaleValue(end.x, start.x, 3.0F, start.x)
         - MathUtils.sinDeg(angle) * (distance * 0.2F);
      float baseY = DeferredInitCallback.scaleValue(end.y, start.y, 3.0F, start.y);
      // controlY never falls below baseY. Example: at distance 500 a rightward flight (angle 0)
      // lifts the control point 200 with no sideways shift, while a straight upward flight (angle
      // 90) shifts it 100 left with no lift.
      float controlY = Math.abs(MathUtils.cosDeg(angle) * 200.0F) + baseY;
      points.add(new Vector2(controlX, controlY));
      points.add(end);
      points.add(end);
      SplineMoveAction move = (SplineMoveAction)DistanceUtils.obtain(SplineMoveAction.class);
      move.points = points;
      move.setDuration(0.5F);
      move.rotate = true;
      // The actor turns to follow the path, with a -90 degree offset added to its rotation.
      move.rotationOffset = -90.0F;
      move.setInterpolation(null);
      RunnableAction finishAction = Actions.run(new DispatchTask(8, finish));
      // Actions.sequence returns a SequenceAction, which extends ParallelAction, so its children
      // run in order: the move with the scale first, then finishAction.
      ParallelAction sequence = Actions.sequence();
      sequence.addAction(Actions.parallel(move, Actions.scaleTo(1.2F, 1.2F, 0.5F)));
      sequence.addAction(finishAction);
      movingActor.addAction(sequence);
   }
}
