/*
 * Abstract board element base that adds an exploding flag, a list of child elements and a merge
 * target for subclasses.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.utils.Array;

public abstract class GroupedElement extends BoardElement {
    public boolean isExploding;
    public Array<BoardElement> childElements;
    public BoardElement mergeTarget;

    public GroupedElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }
}
