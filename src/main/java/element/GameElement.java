/*
 * A colour element with no state of its own; copy makes a new element at the same position and
 * type and lets copyStateTo carry the shared base state.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import cn.lorrolix.match3.core.enums.ElementType;

/** A plain colour element (eleA to eleF). */
public class GameElement extends SettlingElement {

    public GameElement() {
        super();
    }

    public GameElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }

    @Override
    public BoardElement copy() {
        GameElement element = new GameElement(posX, posY, elementType, boardView);
        copyStateTo(this, element);
        return element;
    }
}
