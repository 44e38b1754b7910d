/*
 * Shows a hard plant cell as the game/eleHardPlant Spine animation, looping idleUp with no default
 * mix set.
 */
package app.element.view;

import app.board.BoardElement;
import app.core.GameApp;

public final class HardPlantActor extends SpineElementActor {
    public HardPlantActor(BoardElement e) {
        super(e);
    }

    @Override
    public final void setupAnimation() {
        animation = GameApp.getContext().assets.loadAnimation("game/eleHardPlant");
        animation.setAnimation("idleUp", true, true);
    }
}
