/*
 * Five-slot lifebuoy view. Setup loops idle5, and playIdle plays touchN once and queues idleN for
 * N feed types; for example, three types play touch3 and then idle3.
 */
package app.element.view;

import app.board.BoardElement;
import app.core.GameApp;

public final class Lifebuoy5View extends LifebuoyView {

   public Lifebuoy5View(BoardElement element) {
      super(element);
   }

   @Override
   public final void setupAnimation() {
      animation = GameApp.getInstance().spineFactory.loadAnimation("game/eleLifebuoy5");
      animation.scale = .2f;
      animation.play("idle5", true, true);
   }

   @Override
   public final void playIdle() {
      int feeds = lifebuoy.feedTypes.size();
      // A count outside 1 to 5 leaves the current animation running.
      if (feeds < 1 || feeds > 5) return;
      String touch = "touch" + feeds;
      String idle = "idle" + feeds;
      animation.play(touch, false, true);
      animation.addAnimation(idle);
   }

}
