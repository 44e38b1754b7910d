/*
 * Empty board cell that draws nothing, matches nothing and is never collectable. copy builds a
 * fresh instance with the same position, type and view and carries no other state.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;

public final class BlankElement extends BoardElement {
    public BlankElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
    }

    @Override
    public boolean canMatchWith(BoardElement ele) {
        return false;
    }

    @Override
    public boolean isCollectable() {
        return false;
    }

    @Override
    public BoardElement copy() {
        BoardElement copy = new BlankElement(posX, posY, elementType, boardView);
        return copy;
    }
}
