/*
 * Shows an animal producer board element as a Spine animation: setupAnimation loads the
 * eleAnimalProducer skeleton and starts its idle1 track looping.
 */
package app.element.view;

import app.board.BoardElement;
import element.CounterBarrierElement;
import app.core.GameApp;

public final class AnimalProducerView extends SpineElementActor {

   public CounterBarrierElement producer;

   public AnimalProducerView(BoardElement element) {
      super(element);
   }

   @Override
   public final void setupAnimation() {
      animation = GameApp.getInstance().spineFactory.loadAnimation("game/eleAnimalProducer");
      animation.play("idle1", true, true);
   }

}
