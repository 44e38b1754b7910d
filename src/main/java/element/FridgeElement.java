package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.element.view.FridgeActor;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

/** A fridge that opens and closes every turn; only an open fridge lets elements drop, fill and explode through it. */
public final class FridgeElement extends BoardElement {

    public boolean open;

    public FridgeElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
        open = elementType == ElementType.fridgeOpen;
    }

    @Override
    public BoardElement copy() {
        FridgeElement copy = new FridgeElement(posX, posY, elementType, boardView);
        copy.open = open;
        copyStateTo(this, copy);
        return copy;
    }

    @Override
    public void createRenderer() {
        this.renderer = new FridgeActor(this);
    }

    @Override
    public boolean canDrop() {
        return open;
    }

    @Override
    public boolean canFill() {
        return open;
    }

    @Override
    public boolean canExplode() {
        return open;
    }

    @Override
    public boolean canSwapInto(BoardElement other) {
        return open;
    }

    /** Each fridge holds one drink (the drink goal counts the fridge cells): an open fridge that is hit is collected. */
    @Override
    public String getImageName() {
        return TargetType.drink.code;
    }
}
