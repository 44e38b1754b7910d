/*
 * Draws a hard-fruit cell as the looping idle9 clip of game/eleHardFruits, and skips all drawing
 * while the assigned FruitElement2 state is not visible.
 */
package app.element.view;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.board.BoardElement;
import app.core.GameApp;
import element.FruitElement2;

public final class HardFruitsActor extends SpineElementActor {
    /**
     * Set from outside the class, and it must be set before the first draw, because
     * drawWithOverlays reads it.
     */
    public FruitElement2 state;

    public HardFruitsActor(BoardElement e) {
        super(e);
    }

    @Override
    public final void drawWithOverlays(Batch b, float pa) {
        if (state.isVisible()) {
            super.drawWithOverlays(b, pa);
        }
    }

    @Override
    public final float centerX() {
        // The center sits 76 to the right of the element's x, so an element at x 100 gives 176.
        return element.getX() + 76;
    }

    @Override
    public final float centerY() {
        return element.getY() + 82;
    }

    @Override
    public final void setupAnimation() {
        animation = GameApp.getContext().assets.loadAnimation("game/eleHardFruits");
        animation.stateData.setDefaultMix(0.2F);
        animation.setAnimation("idle9", true, true);
    }
}
