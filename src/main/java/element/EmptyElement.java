/*
 * Placeholder cell element that draws nothing, is never collectable and matches with nothing. Its
 * copy is a new empty element at the same cell with the same type and board view, and no other
 * state is carried over.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.graphics.g2d.Batch;

public final class EmptyElement extends BoardElement {
    public EmptyElement(int x, int y, ElementType elementType, StageHolder boardView) {
        super(x, y, elementType, boardView);
    }

    /**
     * The empty body means no drawing happens for this cell.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
    }

    @Override
    public boolean isCollectable() {
        return false;
    }

    @Override
    public boolean canMatchWith(BoardElement targetElement) {
        return false;
    }

    @Override
    public BoardElement copy() {
        return new EmptyElement(posX, posY, elementType, boardView);
    }
}
