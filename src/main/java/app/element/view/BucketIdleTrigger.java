/*
 * Calls playIdle on its TypeBucketView owner whenever a track entry completes, which restarts the
 * bucket's idle cycle.
 */
package app.element.view;

import com.esotericsoftware.spine.AnimationState;

public final class BucketIdleTrigger extends AnimationState.AnimationStateAdapter {

   public final TypeBucketView owner;

   public BucketIdleTrigger(TypeBucketView owner) {this.owner = owner;}

   @Override
   public final void complete(AnimationState.TrackEntry entry) {
      owner.playIdle();
   }
}
