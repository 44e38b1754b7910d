/*
 * Spine view of a bird element. setupAnimation loads the skeleton, picks a skin from the element's
 * elementType4 and starts playIdle. playIdle keeps the birds cycling through randomly chosen idle
 * animations by calling itself again from a completion listener.
 */
package app.element.view;

import app.board.BoardElement;
import cn.lorrolix.match3.core.enums.ElementType;
import element.BirdElement;
import app.core.GameApp;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;

public final class BirdsView extends SpineElementActor {

   public BirdsView(BoardElement element) {
      super(element);
   }

   @Override
   public final void setupAnimation() {
      animation = GameApp.getInstance().spineFactory.loadAnimation("game/eleBirds");
      animation.scale = .2f;
      // Types eleA to eleF map to skins A to F; a null type or any other type keeps the skeleton's
      // default skin.
      String spineSkinName = null;
      ElementType type = ((BirdElement) element).elementType4;
      if (type != null) {
         switch (type) {
            case eleA: spineSkinName = "A"; break;
            case eleB: spineSkinName = "B"; break;
            case eleC: spineSkinName = "C"; break;
            case eleD: spineSkinName = "D"; break;
            case eleE: spineSkinName = "E"; break;
            case eleF: spineSkinName = "F"; break;
         }
      }
      if (spineSkinName != null) {
         animation.setSkin(spineSkinName);
      }
      playIdle();
   }

   public final void playIdle() {
      // The idle pool is rebuilt on each call. Each round plays one random idle once, then queues
      // another, and the completion of that queued idle starts the next round.
      Array<String> idles = new Array<>();
      idles.add("idle");
      idles.add("idle2");
      idles.add("idle3");
      animation.play(idles.random(), false, true);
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
