/*
 * Spine view of a multi-hit barrier. setupAnimation loops the idle that matches the hits left.
 * playIdle plays the explode animation for the level just lost and queues the idle for the new
 * count.
 */
package app.element.view;

import app.board.BoardElement;
import element.MultiHitBarrierElement;
import app.core.GameApp;

public final class UnionBarrierView extends SpineElementActor {

   public MultiHitBarrierElement data;

   public UnionBarrierView(BoardElement element) {
      super(element);
   }

   @Override
   public final void setupAnimation() {
      animation = GameApp.getInstance().spineFactory.loadAnimation("game/eleUnionBarrier");
      animation.scale = .2f;
      int hitsLeft = ((MultiHitBarrierElement) element).hits;
      // Hits 2 to 5 choose idle2 to idle5; 1, 0 or any other value uses plain idle.
      animation.play(hitsLeft == 2 ? "idle2" : hitsLeft == 3 ? "idle3" : hitsLeft == 4 ?
              "idle4" : hitsLeft == 5 ? "idle5" : "idle", true, true);
   }

   public final void playIdle() {
      // For example, hits 3 plays explode4 and then idle3, and hits 0 plays explode with no idle
      // after it; counts above 4 or below 0 change nothing.
      int hitsLeft = data.hits;
      if (hitsLeft == 4) {
         animation.play("explode5", false, true);
         animation.addAnimation("idle4");
      } else if (hitsLeft == 3) {
         animation.play("explode4", false, true);
         animation.addAnimation("idle3");
      } else if (hitsLeft == 2) {
         animation.play("explode3", false, true);
         animation.addAnimation("idle2");
      } else if (hitsLeft == 1) {
         animation.play("explode2", false, true);
         animation.addAnimation("idle");
      } else if (hitsLeft == 0) {
         animation.play("explode", false, true);
      }
   }

}
