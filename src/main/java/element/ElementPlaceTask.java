/*
 * Runnable that places an element at the given stage coordinates, adds it to the board's element
 * layer, and registers it in the level grid at the element's own cell. It then resets the owning
 * counter barrier's hitsLeft to 3. The owner's board view must be a GameBoard for the casts to
 * hold.
 */
package element;

import app.board.BoardElement;
import app.reward.GameBoard;

public final class ElementPlaceTask implements Runnable {
    public final CounterBarrierElement owner;
    public final BoardElement element;
    public final float x;
    public final float y;

    public ElementPlaceTask(CounterBarrierElement owner, BoardElement targetElement, float x, float y) {
        this.owner = owner;
        this.element = targetElement;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        element.setPosition(x, y);
        ((GameBoard) this.owner.boardView).elementLayer.addElement(element);
        ((GameBoard) this.owner.boardView).level.putElement(element.posX, element.posY, element);
        // The reset runs only after the element has been added to the layer and the grid.
        this.owner.hitsLeft = 3;
    }
}
