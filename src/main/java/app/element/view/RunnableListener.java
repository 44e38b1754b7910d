/*
 * Spine listener that runs its onComplete runnable when an entry completes. The no-argument
 * constructor sets it to null, and complete then does nothing.
 */
package app.element.view;

public final class RunnableListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final Runnable onComplete;

    public RunnableListener() {
        onComplete = null;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        Runnable runnable = this.onComplete;
        if (runnable != null) {
            runnable.run();
        }
    }
}
