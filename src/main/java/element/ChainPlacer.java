/*
 * Deferred step that places one actor on the board. run moves the actor to (x, y), adds it to the
 * GameBoard's element layer and records it in the level at the actor's posX and posY. When index
 * is the last position in elements, it also resets the owner nest's chickCount to 3.
 */
package element;

import app.board.BoardElement;
import app.reward.GameBoard;

import java.util.List;

public final class ChainPlacer implements Runnable {
    public final NestElement owner;
    public final BoardElement actor;
    public final float x;
    public final float y;
    public final int index;
    public final List elements;

    public ChainPlacer(NestElement owner, BoardElement actor, float x, float y, int index, List elements) {

        this.owner = owner;
        this.actor = actor;
        this.x = x;
        this.y = y;
        this.index = index;
        this.elements = elements;
    }

    @Override
    public final void run() {
        this.actor.setPosition(this.x, this.y);
        ((GameBoard) this.owner.boardView).elementLayer.addElement(this.actor);
        ((GameBoard) this.owner.boardView).level.putElement(this.actor.posX, this.actor.posY, this.actor);
        if (this.index == this.elements.size() - 1) {
            this.owner.chickCount = 3;
        }
    }
}
