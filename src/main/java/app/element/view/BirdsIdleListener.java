/*
 * Animation listener that, when a track entry completes, asks its BirdsView owner to start a new
 * round of random idles.
 */
package app.element.view;

import com.esotericsoftware.spine.AnimationState;

public final class BirdsIdleListener extends AnimationState.AnimationStateAdapter {

   public final BirdsView owner;

   public BirdsIdleListener(BirdsView owner) {this.owner = owner;}

   @Override
   public final void complete(AnimationState.TrackEntry entry) {
      owner.playIdle();
   }
}
