package element;

import app.board.BoardElement;
import app.board.StageHolder;
import cn.lorrolix.match3.core.enums.ElementType;

/** Base of the element kinds that take part in colour matches with a look of their own. */
public abstract class MatchElement extends BoardElement {

    public MatchElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }

    public MatchElement(int posX, int posY, ElementType elementType) {
        super(posX, posY, elementType);
    }
}
