/*
 * Runs the stored callback each time an animation track entry completes, and skips the call
 * whenever that callback is null.
 */
package app.element.view;

import com.esotericsoftware.spine.AnimationState;

public final class RunnableCompletionListener extends AnimationState.AnimationStateAdapter {

   public final Runnable callback;

   public RunnableCompletionListener() {
      callback = null;
   }

   @Override
   public final void complete(AnimationState.TrackEntry entry) {
      if (callback != null) callback.run();
   }
}
