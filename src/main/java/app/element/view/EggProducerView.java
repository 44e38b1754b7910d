/*
 * Shows a nest element as the eleEggProducer Spine animation at one fifth scale, looping its idle
 * track from setup onward.
 */
package app.element.view;

import app.board.BoardElement;
import element.NestElement;
import app.core.GameApp;

public final class EggProducerView extends SpineElementActor {

   public NestElement producer;

   public EggProducerView(BoardElement element) {
      super(element);
   }

   @Override
   public final void setupAnimation() {
      animation = GameApp.getInstance().spineFactory.loadAnimation("game/eleEggProducer");
      animation.scale = .2f;
      animation.play("idle", true, true);
   }

}
