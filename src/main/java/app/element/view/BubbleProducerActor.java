/*
 * Shows a bubble producer cell as the game/eleBubbleProducer Spine animation, looping its idle
 * clip with a 0.2-second default blend between clips.
 */
package app.element.view;

import app.board.BoardElement;
import app.core.GameApp;

public final class BubbleProducerActor extends SpineElementActor {
    public BubbleProducerActor(BoardElement e) {
        super(e);
    }

    @Override
    public final void setupAnimation() {
        animation = GameApp.getContext().assets.loadAnimation("game/eleBubbleProducer");
        animation.stateData.setDefaultMix(0.2F);
        animation.setAnimation("idle", true, true);
    }
}
