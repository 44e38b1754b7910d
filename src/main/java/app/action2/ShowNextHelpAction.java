/*
 * Moves the tutorial help forward one step. When a help container exists and has another step,
 * that step is shown as the only highlighted position and the board is set to non-parallel. When
 * no steps remain, help is finished, the container and allowed points are cleared and parallel is
 * turned back on. The callback is always called right away, and without a container nothing else
 * happens.
 */
package app.action2;

import app.board.BoardState;
import app.debug.DebugLog;
import app.match.logic.HelpController;
import app.reward.GameBoard;
import cn.lorrolix.match3.help.HelpContainer;
import cn.lorrolix.match3.help.Pos;
import com.google.android.gms.ads.internal.util.g_2;

import java.util.Map;

public final class ShowNextHelpAction extends GameAction {
   public ShowNextHelpAction(GameBoard board) {
      super(board);
   }

   @Override
   public final void execute(Map<String, Object> params, g_2 callback) {
      DebugLog.debug(ShowNextHelpAction.class.getName());
      HelpController helpController = this.gameBoard.swapController;
      BoardState model = helpController.model;
      HelpContainer helpContainer = model.helpContainer;
      if (helpContainer != null) {
         if (helpContainer.hasNext()) {
            // Each step highlights exactly one position.
            Pos[] positions = new Pos[]{helpContainer.showNext()};
            helpController.setHelpPositions(positions);
            // setParallel is false while help steps remain and true once help ends.
            model.setParallel(false);
         } else {
            helpContainer.finishHelp();
            // With the container cleared, later calls only log and call the callback.
            model.helpContainer = null;
            model.allowedPoints = null;
            model.setParallel(true);
         }
      }

      callback.b(params);
   }
}
