/*
 * Abstract board element base that only adds a public text label.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import cn.lorrolix.match3.core.enums.ElementType;

public abstract class LabeledElement extends BoardElement {
    public String label;

    public LabeledElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }
}
