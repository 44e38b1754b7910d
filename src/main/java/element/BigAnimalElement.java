package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.element.view.BigAnimalView;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;

/**
 * A 2 x 2 animal hidden under barriers; once barrierHit is set it shows and falls until it lands
 * on the bottom row. animalName is its skin, panda or elephant.
 */
public final class BigAnimalElement extends BaseElement {

    public String animalName;

    public BigAnimalElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
        animalName = MathUtils.randomBoolean() ? "panda" : "elephant";
    }

    @Override
    public BoardElement copy() {
        BigAnimalElement copy = new BigAnimalElement(posX, posY, elementType, boardView);
        copy.animalName = animalName;
        copy.barrierHit = barrierHit;
        copy.linkedElements = linkedElements;
        copyStateTo(this, copy);
        return copy;
    }

    @Override
    public void createRenderer() {
        BigAnimalView view = new BigAnimalView(this);
        view.data = this;
        this.renderer = view;
    }

    @Override
    public boolean canDrop() {
        return false;
    }

    @Override
    public boolean canExplode() {
        return false;
    }
}
