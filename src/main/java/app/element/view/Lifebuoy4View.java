/*
 * Four-slot lifebuoy view. Setup loops idle4, and each playIdle plays touchN once and then queues
 * idleN, where N is the number of feed types, from 1 to 4.
 */
package app.element.view;

import app.board.BoardElement;
import app.core.GameApp;

public final class Lifebuoy4View extends LifebuoyView {

   public Lifebuoy4View(BoardElement element) {
      super(element);
   }

   @Override
   public final void setupAnimation() {
      animation = GameApp.getInstance().spineFactory.loadAnimation("game/eleLifebuoy4");
      animation.scale = .2f;
      animation.play("idle4", true, true);
   }

   @Override
   public final void playIdle() {
      int feeds = lifebuoy.feedTypes.size();
      // A count of 0 or more than 4 returns without changing the animation.
      if (feeds < 1 || feeds > 4) return;
      String touch = "touch" + feeds;
      String idle = "idle" + feeds;
      animation.play(touch, false, true);
      animation.addAnimation(idle);
   }

}
