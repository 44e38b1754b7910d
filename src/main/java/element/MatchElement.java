package element;

import app.board.StageHolder;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * Base of the element kinds that take part in colour matches with a look of their own. Like the
 * other blockable elements it is removable (may fill a gap, be jumped over or collected at an end
 * point) unless a crate, locker or frozen layer holds it.
 */
public abstract class MatchElement extends BlockableElement {

    public MatchElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }

    public MatchElement(int posX, int posY, ElementType elementType) {
        super(posX, posY, elementType);
    }
}
