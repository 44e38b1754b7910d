/*
 * Spine view of an egg. The skin comes from the egg's color, and playIdle chooses idle animations
 * by how many hatch hits remain, chaining itself through a completion listener.
 */
package app.element.view;

import app.board.BoardElement;
import element.EggElement;
import app.core.GameApp;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;

public final class EggView extends SpineElementActor {

   public EggElement egg;

   public EggView(BoardElement element) {
      super(element);
   }

   @Override
   public final void setupAnimation() {
      animation = GameApp.getInstance().spineFactory.loadAnimation("game/eleEgg");
      animation.setSkin(((EggElement) element).color);
      playIdle();
   }

   public final void playIdle() {
      // A hatchCount of 1 gives a random pick of idleA, idleB and idleC, and counts of 2 to 4 give
      // the single idle2 to idle4. Any other count leaves the pool empty, so nothing plays and the
      // chain stops.
      int hitsLeft = ((EggElement) element).hatchCount;
      Array<String> idles = new Array<>();
      if (hitsLeft == 1) {
         idles.add("idleA");
         idles.add("idleB");
         idles.add("idleC");
      } else if (hitsLeft == 2) {
         idles.add("idle2");
      } else if (hitsLeft == 3) {
         idles.add("idle3");
      } else if (hitsLeft == 4) {
         idles.add("idle4");
      }
      if (idles.size > 0) {
         animation.play(idles.random(), false, false);
         // queue another random idle after a random delay; when it completes the next one is picked
         animation.state.addAnimation(0, idles.random(), false, MathUtils.random(.5f, 1)).setListener(
                 new AnimationState.AnimationStateAdapter() {
            @Override
            public final void complete(AnimationState.TrackEntry entry) {
               playIdle();
            }
         });
      }
   }
}
