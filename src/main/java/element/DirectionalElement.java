package element;

import app.board.BoardElement;
import app.board.StageHolder;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * Fixed board piece: a hit only marks it activated and leaves it on the board for
 * ChainClearHandler, which removes the chain's tip or force-explodes a bare root.
 */
public abstract class DirectionalElement extends BoardElement {

    /**
     * Points top until changed.
     */
    public Direction direction = Direction.top;
    public boolean activated;

    public DirectionalElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }

    @Override
    public final boolean isBubble() {
        return true;
    }

    @Override
    public final boolean canFill() {
        return false;
    }

    @Override
    public final boolean canExplode() {
        return false;
    }

    @Override
    public final boolean canSwapInto(BoardElement e) {
        return true;
    }

    /**
     * Empty hook for subclasses.
     */
    public void onActivated() {
    }

    /**
     * Collecting and hitting both just mark the element activated.
     */
    @Override
    public final void collectElement() {
        onHit();
    }

    @Override
    public final void onHit() {
        super.onHit();
        activated = true;
    }
}
