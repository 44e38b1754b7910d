/*
 * Moves a 2x2 boss block on the board map from targetPosition to position. It places element at
 * position with cell1 to the right, cell2 above and cell3 above-right, and sets all four grid
 * coordinates to match. It then clears the four cells at targetPosition, adds the boss to the
 * element layer at pixel (x, y), brings it to the front and runs the optional callback.
 */
package app.action2;

import app.board.BoardElement;
import com.badlogic.gdx.math.GridPoint2;
import element.BossBase;

public final class PlaceElementsRunnable implements Runnable {
   public final BoardElement cell1;
   public final BoardElement cell2;
   public final BoardElement cell3;
   public final BossBase element;
   public final float x;
   public final float y;
   public final Runnable callback;
   public final BossBadSmileAction owner;
   public final GridPoint2 position;
   public final GridPoint2 targetPosition;

   public PlaceElementsRunnable(BossBadSmileAction owner, GridPoint2 position, BossBase element, BoardElement cell1, final BoardElement cell2, final BoardElement cell3, GridPoint2 targetPosition, final float x, final float y, final Runnable callback) {
      this.owner = owner;
      this.position = position;
      this.element = element;
      this.cell1 = cell1;
      this.cell2 = cell2;
      this.cell3 = cell3;
      this.targetPosition = targetPosition;
      this.x = x;
      this.y = y;
      this.callback = callback;
   }

   @Override
   public final void run() {
      this.owner.boardState.putElement(this.position.x, this.position.y, this.element);
      this.owner.boardState.putElement(this.position.x + 1, this.position.y, this.cell1);
      this.owner.boardState.putElement(this.position.x, this.position.y + 1, this.cell2);
      this.owner.boardState.putElement(this.position.x + 1, this.position.y + 1, this.cell3);
      int baseX = this.position.x;
      int baseY = this.position.y;
      this.element.posX = baseX;
      this.element.posY = baseY;
      this.cell1.posX = baseX + 1;
      this.cell1.posY = baseY;
      this.cell2.posX = baseX;
      this.cell2.posY = baseY + 1;
      this.cell3.posX = baseX + 1;
      this.cell3.posY = baseY + 1;
      // Clearing runs after placing, so any cell the two squares share ends up null. Example:
      // position (2,3) and targetPosition (2,4) leave (2,4) and (3,4) empty.
      this.owner.boardState.putElement(this.targetPosition.x, this.targetPosition.y, null);
      this.owner.boardState.putElement(this.targetPosition.x + 1, this.targetPosition.y, null);
      this.owner.boardState.putElement(this.targetPosition.x, this.targetPosition.y + 1, null);
      this.owner.boardState.putElement(this.targetPosition.x + 1, this.targetPosition.y + 1, null);
      // Only the boss itself is added to the element layer; the three companion cells are not.
      this.owner.gameBoard.elementLayer.addElement(this.element);
      // x and y are pixel coordinates set directly, separate from the grid position set above.
      this.element.setPosition(this.x, this.y);
      this.element.toFront();

      if (this.callback != null) {
         this.callback.run();
      }
   }
}
