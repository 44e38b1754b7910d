package app.element.view;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.board.BoardElement;
import app.core.GameApp;
import element.FruitElement;

public final class FruitsActor extends SpineElementActor {
    public FruitElement state;

    public FruitsActor(BoardElement e) {
        super(e);
    }

    /**
     * Nothing is drawn while the fruit state is not visible. A tree over 2x2 cells is drawn once, by the bottom-left
     * cell its other cells name as master.
     */
    @Override
    public final void drawWithOverlays(Batch b, float pa) {
        if (state.isVisible() && state.master == null) {
            super.drawWithOverlays(b, pa);
        }
    }

    @Override
    public final float centerX() {
        // The center is 76 right of the element's x; for example, x = 10 gives 86.
        return element.getX() + 76;
    }

    @Override
    public final float centerY() {
        // The center is 82 above the element's y.
        return element.getY() + 82;
    }

    @Override
    public final void setupAnimation() {
        animation = GameApp.getContext().assets.loadAnimation("game/eleFruits");
        animation.stateData.setDefaultMix(0.2F);
        FruitElement e = (FruitElement) element;
        animation.setAnimation("idle10", true, true);
        // The skin comes from fruitLetter and is applied after the idle has started.
        animation.setSkin(e.fruitLetter);
    }
}
