/*
 * Runs one boss turn in stages chosen by the gap between state.score and state.pendingCount. It
 * acts only when an incomplete boss or boss2 pass target exists and a BossElement2 or
 * BossElement22 is on the board; otherwise it hands params straight to the callback. At step 1 it
 * only logs, and at step 2 it plays "badSmile". At step 3 it pauses the board, picks random
 * blocked cells and plays "doBad" with a listener that carries those cells to ElementGenerateTask.
 * The board stays paused until the finishing runnable restarts it, sets pendingCount to score and
 * asks the controller whether explosions are finished.
 */
package app.action2;

import app.board.BoardElement;
import app.board.BoardState;
import app.debug.DebugLog;
import app.debug.SoundPlayer;
import app.element.view.NumberedSpineActor;
import app.element.view.UseEventListener;
import app.match.logic.BoardController;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.entity.ReedSolomonEncoder;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.TargetType;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.internal.util.g_2;
import com.google.android.gms.measurement.internal.g1_2;
import com.google.android.gms.measurement.internal.x0_2;
import element.BossBase;
import element.BossElement2;
import element.BossElement22;
import element.GameElement;

import java.util.ArrayList;
import java.util.Map;

public final class BossBadSmileAction extends GameAction {
   /**
    * A null cell counts as empty; a non-null cell counts only if it is a GameElement with neither
    * a crate nor a locker.
    */
   public static boolean isEmptyCell(BoardElement element) {
      if (element == null) {
         return true;
      } else {
         return element instanceof GameElement && element.getCrate() == null && element.getLocker() == null;
      }
   }

   public BossBadSmileAction(GameBoard board) {
      super(board);
      priority = 1500;
   }

   @Override
   public final void execute(Map<String, Object> params, g_2 callback) {
      BoardState state = this.boardState;
      // The boss target is looked up first, and the boss2 target is used only when there is none.
      TargetPair target = state.levelData.getPassCondition().getTarget(TargetType.boss.code);
      if (target == null) {
         target = state.levelData.getPassCondition().getTarget(TargetType.boss2.code);
      }

      ArrayList bosses = state.context.getElementsOfTypes(BossElement2.class, BossElement22.class);
      BossBase boss;
      if (bosses.size() > 0) {
         BossBase first = (BossBase)bosses.get(0);
         // Only the first boss found is used; if it has a master, that master acts as the boss
         // instead.
         if ((boss = (BossBase)first.master) == null) {
            boss = first;
         }
      } else {
         boss = null;
      }

      if (target != null && !target.isComplete() && boss != null) {
         // Example: score 7 and pendingCount 5 give step 2, so badSmile plays. Once step 3
         // finishes, pendingCount equals score, so the next call sees step 0 and only calls the
         // callback.
         int step = state.score - state.pendingCount;
         if (step == 1) {
            DebugLog.debug("bossBadSmile() - ");
            callback.b(params);
         } else if (step == 2) {
            NumberedSpineActor view = (NumberedSpineActor)boss.renderer;
            view.hidden = false;
            view.spine.playAnimation("badSmile", false, null);
            view.spine.queueAnimation("idle2", true, 0.0F, null);
            view.lastState = 1;
            callback.b(params);
         } else if (step == 3) {
            // Keeps the board paused until onFinished sets started back to true.
            state.started = false;
            Runnable onFinished = new Runnable() {
               @Override
               public final void run() {
                  BossBadSmileAction action = BossBadSmileAction.this;
                  BoardState board = action.boardState;
                  board.started = true;
                  // comboCount is set to this action's priority, 1500.
                  board.comboCount = action.priority;
                  board.pendingCount = board.score;
                  ((BoardController)action.controller).checkExplodeFinished();
               }
            };
            // finishTask runs either at once when no cell is chosen, or one second after doBad
            // starts through the delayed sequence below.
            x0_2 finishTask = new x0_2(this, boss, onFinished, 1);
            SoundPlayer.play("game/sound.boss.dobad");
            int bossBadCount = state.levelData.getBossBadCount();
            ArrayList<BoardElement> chosen = new ArrayList<>();
            Array<BoardElement> candidates = new Array<>();

            // Upper bounds are exclusive. A candidate is a non-null GameElement with no magic and
            // no crate, that reports isBlocked, and that has no spawn entry at its cell.
            for (int y = state.minY; y < state.maxY; ++y) {
               for (int x = state.minX; x < state.maxX; ++x) {
                  BoardElement element = BoardState.getElement(state.elementMap, x, y);
                  if (element != null && element.magic == null && element instanceof GameElement && element.isBlocked() && element.getCrate() == null && state.spawnData.findEntry(x, y) == null) {
                     candidates.add(element);
                  }
               }
            }

            if (candidates.size > 0) {
               // After the shuffle, taking the first bossBadCount entries gives a random pick.
               candidates.shuffle();
            }

            // Takes min(candidates, bossBadCount) cells. For example, 5 candidates with a count of
            // 3 gives 3 cells, and a count of zero or less gives none.
            for (int i = 0; i < candidates.size && i < bossBadCount; ++i) {
               chosen.add(candidates.get(i));
            }

            ElementGenerateTask listener;
            // With no chosen cells, listener stays null and is still passed to UseEventListener
            // for the doBad animation.
            if (chosen.size() > 0) {
               listener = new ElementGenerateTask(this, chosen, boss);
               SequenceAction action = Actions.sequence(Actions.delay(1.0F), Actions.run(new g1_2(6, finishTask)));
               this.gameBoard.addAction(action);
            } else {
               finishTask.run();
               listener = null;
            }

            NumberedSpineActor view = (NumberedSpineActor)boss.renderer;
            view.hidden = false;
            // doBad plays once with the event listener attached, then idle loops.
            view.spine.playAnimation("doBad", false, null).setListener(new UseEventListener(listener));
            view.spine.queueAnimation("idle", true, 0.0F, null);
            view.lastState = 0;
         } else {
            // Any other step value passes through without changing the board.
            callback.b(params);
         }
      } else {
         callback.b(params);
      }
   }
}
