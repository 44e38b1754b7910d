/*
 * Bomb special element: its constructor attaches the bomb magic from MagicFactory, and
 * createRenderer builds a BombActor. onInit plays create and then queues idle. It casts renderer,
 * so createRenderer must have run before it. copy builds a new element, which gets its own bomb
 * magic, and then copies state into it.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.element.view.BombActor;
import app.magic.factory.MagicFactory;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

/**
 * 魔法元素：炸弹
 */
public final class BombElement extends SpecialElement {
    public BombElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
        setMagic(MagicFactory.createMagic(MagicType.bomb));
    }

    @Override
    public void onInit() {
        BombActor ele = (BombActor) renderer;
        ele.animation.play("create", false, true);
        ele.animation.queueIdle("idle");
    }

    @Override
    public void createRenderer() {
        renderer = new BombActor(this);
    }

    @Override
    public BoardElement copy() {
        BoardElement copy = new BombElement(posX, posY, elementType, boardView);
        copyStateTo(this, copy);
        return copy;
    }
}
