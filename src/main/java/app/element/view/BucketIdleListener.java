/*
 * Completion listener that hands control back to its TypeBucketView owner, which then plays and
 * queues the next pair of random idles.
 */
package app.element.view;

import com.esotericsoftware.spine.AnimationState;

public final class BucketIdleListener extends AnimationState.AnimationStateAdapter {

   public final TypeBucketView owner;

   public BucketIdleListener(TypeBucketView owner) {this.owner = owner;}

   @Override
   public final void complete(AnimationState.TrackEntry entry) {
      owner.playIdle();
   }
}
