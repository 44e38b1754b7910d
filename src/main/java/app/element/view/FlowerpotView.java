/*
 * Spine view of a flower pot whose looping idle is chosen once at setup: stage 2 plays idle2, and
 * every other stage plays idle.
 */
package app.element.view;

import app.board.BoardElement;
import element.FlowerPotElement;
import app.core.GameApp;

public final class FlowerpotView extends SpineElementActor {

   public FlowerpotView(BoardElement element) {
      super(element);
   }

   @Override
   public final void setupAnimation() {
      animation = GameApp.getInstance().spineFactory.loadAnimation("game/eleFlowerpot");
      animation.scale = .2f;
      FlowerPotElement d = (FlowerPotElement) element;
      animation.play(d.stage == 2 ? "idle2" : "idle", true, true);
   }
}
