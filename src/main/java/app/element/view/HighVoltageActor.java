/*
 * Shows a high-voltage cell as the game/eleHV Spine animation, setting its scale to 0.2 and a
 * 0.2-second default mix before looping idleV.
 */
package app.element.view;

import app.board.BoardElement;
import app.core.GameApp;

public final class HighVoltageActor extends SpineElementActor {
    public HighVoltageActor(BoardElement e) {
        super(e);
    }

    @Override
    public final void setupAnimation() {
        animation = GameApp.getContext().assets.loadAnimation("game/eleHV");
        animation.scale = 0.2F;
        animation.stateData.setDefaultMix(0.2F);
        animation.setAnimation("idleV", true, true);
    }
}
