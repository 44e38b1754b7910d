/*
 * Moves each KaraActor in state.extraItems along its road. The path is built with
 * roadData.nextStep, starting from the actor's gridOffset and label, and it stops before a
 * collectable element. Each step animates over 0.2 s, while gridOffset jumps to the path's end
 * right away. The board is paused until the longest path's time has passed; then it restarts and
 * the callback is called. Actors with an empty path do not move, and if none move the callback is
 * called directly.
 */
package app.action2;

import app.actor.KaraActor;
import app.board.BoardElement;
import app.board.BoardState;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.entity.RoadEntry;
import cn.lorrolix.match3.core.enums.Direction;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.v_2;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.google.android.gms.ads.internal.util.g_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SlideElementsAction extends GameAction {
   public SlideElementsAction(GameBoard board) {
      super(board);
   }

   @Override
   public final void execute(final Map<String, Object> params, final g_2 callback) {
      HashMap<KaraActor, List<GridPoint2>> paths = new HashMap<>();
      BoardState state = this.boardState;
      ArrayList extraItems = state.extraItems;
      if (extraItems != null && extraItems.size() > 0) {
         for (KaraActor actor : (ArrayList<KaraActor>)extraItems) {
            GridPoint2 start = actor.gridOffset;
            String label = actor.label;
            List<GridPoint2> path = new ArrayList<>();
            RoadEntry step = state.roadData.nextStep(start, label);
            // Follow the road until it ends or reaches a collectable element.
            while (step != null) {
               GridPoint2 position = step.position;
               BoardElement element = BoardState.getElement(state.elementMap, position.x, position.y);
               // The collectable cell is not added; setting step to null ends the loop, so the
               // path stops just before that cell.
               if (element != null && element.isCollectable()) {
                  step = null;
                  continue;
               }

               path.add(position);
               step = state.roadData.nextStep(position, label);
            }

            if (path.size() > 0) {
               paths.put(actor, path);
            }
         }
      }

      if (paths.size() > 0) {
         for (KaraActor actor : paths.keySet()) {
            // A copy is kept because gridOffset is overwritten with the end point on the next
            // line, while the direction checks need the starting cell.
            GridPoint2 previous = new GridPoint2(actor.gridOffset);
            List<GridPoint2> path = paths.get(actor);
            GridPoint2 last = path.get(path.size() - 1);
            actor.gridOffset.set(last);
            SequenceAction sequence = Actions.sequence();
            Direction direction = Direction.top;

            for (GridPoint2 point : path) {
               direction = Direction.top;
               // A step within the same row turns right or left according to x. Any row change
               // counts as top, including a downward one. Example: (2,3) to (3,3) is right, and
               // (3,3) to (3,2) is top.
               if (previous.y == point.y) {
                  if (point.x > previous.x) {
                     direction = Direction.right;
                  } else {
                     direction = Direction.left;
                  }
               }

               // Before each move, u_2 is run with that step's direction and the actor.
               sequence.addAction(Actions.run(new u_2(5, direction, actor)));
               sequence.addAction(Actions.moveTo(point.x * 76.0F, point.y * 76.0F, 0.2F));
               previous = point;
            }

            // After the last step, v_2 is run with the actor and the final direction.
            sequence.addAction(Actions.run(new v_2(9, actor, direction)));
            actor.addAction(sequence);
         }

         int longest = 0;
         for (List<GridPoint2> path : paths.values()) {
            if (path.size() > longest) {
               longest = path.size();
            }
         }

         // Keeps the board paused until onSlid runs.
         state.started = false;
         Runnable onSlid = new Runnable() {
            @Override
            public final void run() {
               SlideElementsAction.this.boardState.started = true;
               callback.b(params);
            }
         };
         // The wait matches the 0.2 s per step of the longest path. Example: paths of 3 and 5
         // steps give 1.0 s.
         DelayAction delay = Actions.delay(longest * 0.2F, Actions.run(onSlid));
         this.gameBoard.addAction(delay);
      } else {
         callback.b(params);
      }
   }
}
