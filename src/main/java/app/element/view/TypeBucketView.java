/*
 * Spine view of a bucket element. Setup loads the skeleton, takes a skin from matchType and starts
 * playIdle. playIdle keeps looping through random idles by calling itself again when the queued
 * entry completes.
 */
package app.element.view;

import app.board.BoardElement;
import cn.lorrolix.match3.core.enums.ElementType;
import element.BucketElement;
import app.core.GameApp;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;

public final class TypeBucketView extends SpineElementActor {

   public TypeBucketView(BoardElement element) {
      super(element);
   }

   @Override
   public final void setupAnimation() {
      animation = GameApp.getInstance().spineFactory.loadAnimation("game/eleTypeBucket");
      animation.scale = .2f;
      // Types eleA to eleF select skins A to F; a null type or any other type keeps the default
      // skin.
      String spineSkinName = null;
      ElementType type = ((BucketElement) element).matchType;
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
      Array<String> idles = new Array<>();
      // Exactly two hits left picks from idle1 and idle2. Any other count, such as 1 or 3, picks
      // from idle3 and idle4; for example, hitsLeft 1 may play idle4 and then queue idle3.
      if (((BucketElement) element).hitsLeft == 2) {
         idles.add("idle1");
         idles.add("idle2");
      } else {
         idles.add("idle3");
         idles.add("idle4");
      }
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
