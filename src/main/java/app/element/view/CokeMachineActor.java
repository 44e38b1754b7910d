package app.element.view;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.board.BoardElement;
import app.core.GameApp;
import element.CokeMachineElement;

public final class CokeMachineActor extends SpineElementActor {
    public CokeMachineElement state;

    public CokeMachineActor(BoardElement e) {
        super(e);
    }

    /**
     * Nothing is drawn while the machine state is not visible. A machine over 3x2 cells is drawn once, by the
     * bottom-left cell its other cells name as mergeTarget.
     */
    @Override
    public final void drawWithOverlays(Batch b, float pa) {
        if (state.isVisible() && state.mergeTarget == null) {
            super.drawWithOverlays(b, pa);
        }
    }

    @Override
    public final float centerX() {
        // The center is 114 right of the element's x; for example, x = 0 gives 114.
        return element.getX() + 114;
    }

    @Override
    public final float centerY() {
        // The center is 82 above the element's y.
        return element.getY() + 82;
    }

    @Override
    public final void setupAnimation() {
        animation = GameApp.getContext().assets.loadAnimation("game/eleCokeMachine");
        animation.stateData.setDefaultMix(0.2F);
        animation.setAnimation("idle5", true, true);
        CokeMachineElement state = (CokeMachineElement) element;
        // The skin is named by the element type's code and is applied after the idle has started.
        animation.setSkin(state.getElementType().code);
    }
}
