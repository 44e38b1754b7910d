/*
 * Draws a ball producer as a Spine animation, loaded at a fifth of its authored scale and left
 * looping its idle track.
 */
package app.element.view;

import app.board.BoardElement;
import app.core.GameApp;

public final class BallProducerView extends SpineElementActor {

   public BallProducerView(BoardElement element) {
      super(element);
   }

   @Override
   public final void setupAnimation() {
      animation = GameApp.getInstance().spineFactory.loadAnimation("game/eleBallProducer");
      animation.scale = .2f;
      animation.play("idle", true, true);
   }

}
