/*
 * Shows a plant cell as the game/elePlant Spine animation, looping idleUp with no default mix set.
 */
package app.element.view;

import app.board.BoardElement;
import app.core.GameApp;

public final class PlantActor extends SpineElementActor {
    public PlantActor(BoardElement e) {
        super(e);
    }

    @Override
    public final void setupAnimation() {
        animation = GameApp.getContext().assets.loadAnimation("game/elePlant");
        animation.setAnimation("idleUp", true, true);
    }
}
