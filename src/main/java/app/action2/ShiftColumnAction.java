/*
 * Lowers one 2x2 boss block (BossElement22 or BossElement2) into the empty rows directly below
 * both of its columns. It picks the first boss that has barrierHit set and at least one free row
 * below. The board map and grid coordinates change at once. The three companion cells jump by the
 * pixel offset instantly, while the boss slides over a time based on distance. After the slide the
 * controller checks whether explosions are finished, and the callback is not called on that path.
 * If no boss can move, params go straight to the callback.
 */
package app.action2;

import app.board.BoardElement;
import app.board.BoardState;
import app.debug.DistanceUtils;
import app.match.logic.BoardController;
import app.reward.GameBoard;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.android.gms.ads.internal.util.g_2;
import element.BossBase;
import element.BossElement2;
import element.BossElement22;

import java.util.Iterator;
import java.util.Map;

public final class ShiftColumnAction extends GameAction {
   public ShiftColumnAction(GameBoard board) {
      super(board);
      priority = 1115;
   }

   @Override
   public final void execute(Map<String, Object> params, g_2 callback) {
      BoardState state = this.boardState;
      ShiftColumnAction.ShiftInfo shiftInfo = null;
      Iterator iterator = state.context.getElementsOfTypes(BossElement22.class, BossElement2.class).iterator();

      while (iterator.hasNext()) {
         BoardElement element = (BoardElement)iterator.next();
         BossBase boss = (BossBase)element;
         // Only hit bosses above row 0 are checked.
         if (boss.barrierHit && boss.posY >= 1) {
            int gap = 0;

            // Count empty rows directly below the boss's two columns.
            for (int row = element.posY - 1; row >= 0; --row) {
               BoardElement below = BoardState.getElement(state.elementMap, element.posX, row);
               BoardElement belowRight = BoardState.getElement(state.elementMap, element.posX + 1, row);
               // Any non-null element in either column stops the count. Example: boss at row 4,
               // rows 3 and 2 null, row 1 occupied gives a gap of 2.
               if (below != null || belowRight != null) {
                  break;
               }

               ++gap;
            }

            if (gap > 0) {
               shiftInfo = new ShiftColumnAction.ShiftInfo();
               shiftInfo.element = boss;
               shiftInfo.gap = gap;
               // Only the first boss that can move is shifted per execute.
               break;
            }
         }
      }

      if (shiftInfo != null) {
         Runnable onShifted = new Runnable() {
            @Override
            public final void run() {
               ((BoardController)ShiftColumnAction.this.controller).checkExplodeFinished();
            }
         };
         int gap = shiftInfo.gap;
         BossBase boss = shiftInfo.element;
         // The right, top and top-right cells are read as non-null; their posY is written below
         // without a check.
         BoardElement right = BoardState.getElement(state.elementMap, boss.posX + 1, boss.posY);
         BoardElement top = BoardState.getElement(state.elementMap, boss.posX, boss.posY + 1);
         BoardElement topRight = BoardState.getElement(state.elementMap, boss.posX + 1, boss.posY + 1);
         int x = boss.posX;
         int y = boss.posY;
         int newY = y - gap;
         boss.posY = newY;
         right.posY = newY;
         int newTopY = newY + 1;
         top.posY = newTopY;
         topRight.posY = newTopY;
         // Old cells are cleared before new ones are written, so a gap of 1 with overlapping rows
         // still ends with the correct cells.
         state.putElement(x, y, null);
         state.putElement(x + 1, y, null);
         state.putElement(x, y + 1, null);
         state.putElement(x + 1, y + 1, null);
         state.putElement(x, newY, boss);
         state.putElement(x + 1, newY, right);
         state.putElement(x, newTopY, top);
         state.putElement(x + 1, newTopY, topRight);
         float startX = x * 76.0F;
         // Timed at 1200 px/s over 76 px rows, so a gap of 2 takes about 0.127 s. The other three
         // cells jump instantly while the boss animates.
         float duration = DistanceUtils.distance(startX, y * 76.0F, startX, newY * 76.0F) / 1200.0F;
         // The pixel offset is negative. For example, a gap of 2 gives -152.
         float offset = gap * -76.0F;
         right.addAction(Actions.moveBy(0.0F, offset, 0.0F));
         top.addAction(Actions.moveBy(0.0F, offset, 0.0F));
         topRight.addAction(Actions.moveBy(0.0F, offset, 0.0F));
         // onShifted runs only after the boss finishes its move.
         boss.addAction(Actions.sequence(Actions.moveBy(0.0F, offset, duration), Actions.run(new OptionalRunnable(onShifted))));
      } else {
         callback.b(params);
      }
   }

   /**
    * Holds the chosen boss and how many rows it drops.
    */
   public final class ShiftInfo {
      public BossBase element;
      public int gap;
   }
}
