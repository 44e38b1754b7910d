package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.element.view.PlantActor;
import cn.lorrolix.match3.core.enums.ElementType;

/** The root of a plant; its leaves grow from it in the direction each one points. */
public final class PlantElement extends DirectionalElement {

    public PlantElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
    }

    @Override
    public BoardElement copy() {
        PlantElement copy = new PlantElement(posX, posY, elementType, boardView);
        copy.direction = direction;
        copy.activated = activated;
        copyStateTo(this, copy);
        return copy;
    }

    @Override
    public void createRenderer() {
        this.renderer = new PlantActor(this);
    }
}
