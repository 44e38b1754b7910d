/*
 * Shows a fridge cell as the game/eleFridge Spine animation. setupAnimation reads the element's
 * open flag and loops idleOpen when it is true or idleClose when it is false.
 */
package app.element.view;

import app.board.BoardElement;
import app.core.GameApp;
import element.FridgeElement;

public final class FridgeActor extends SpineElementActor {
    public FridgeActor(BoardElement e) {
        super(e);
    }

    @Override
    public final void setupAnimation() {
        animation = GameApp.getContext().assets.loadAnimation("game/eleFridge");
        animation.stateData.setDefaultMix(0.2F);
        boolean open = ((FridgeElement) element).open;
        animation.setAnimation(open ? "idleOpen" : "idleClose", true, true);
    }
}
