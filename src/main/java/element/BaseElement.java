package element;

import cn.lorrolix.match3.core.enums.ElementType;

import app.board.BoardElement;
import app.board.StageHolder;

import com.badlogic.gdx.utils.Array;

/**
 * Base class for element variants; a linked element delegates its state to its master.
 */
public abstract class BaseElement extends BoardElement {

    public boolean barrierHit;
    public Array<BoardElement> linkedElements;
    /**
     * When non-null, subclasses read shared state such as counts, hit points and the renderer from
     * this element instead of from the cell itself.
     */
    public BoardElement master;

    public BaseElement(int x, int y, ElementType type, StageHolder parent) {
        super(x, y, type, parent);
    }

    public BaseElement(int x, int y, ElementType type) {
        super(x, y, type);
    }
}
