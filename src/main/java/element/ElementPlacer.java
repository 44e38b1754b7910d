/*
 * Deferred step that moves an actor to (x, y), adds it to the GameBoard's element layer and
 * records it in the level at the actor's posX and posY. It then clears the pending flag that
 * LockedElement.onHit sets.
 */
package element;

import app.board.BoardElement;
import app.reward.GameBoard;

public final class ElementPlacer implements Runnable {
    public final LockedElement element;
    public final BoardElement actor;
    public final float x;
    public final float y;

    public ElementPlacer(LockedElement element, BoardElement actor, float x, float y) {

        this.element = element;
        this.actor = actor;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        this.actor.setPosition(this.x, this.y);
        ((GameBoard) this.element.boardView).elementLayer.addElement(this.actor);
        ((GameBoard) this.element.boardView).level.putElement(this.actor.posX, this.actor.posY, this.actor);
        this.element.pending = false;
    }
}
