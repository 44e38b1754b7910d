/*
 * Whenever a track entry completes, it asks the owning EggView to pick and play its next idle
 * animation.
 */
package app.element.view;

import com.esotericsoftware.spine.AnimationState;

public final class EggIdleTrigger extends AnimationState.AnimationStateAdapter {

   public final EggView owner;

   public EggIdleTrigger(EggView owner) {this.owner = owner;}

   @Override
   public final void complete(AnimationState.TrackEntry entry) {
      owner.playIdle();
   }
}
