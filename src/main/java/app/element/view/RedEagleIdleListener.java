/*
 * Spine listener that restarts the red eagle owner's idle cycle by calling loopIdle whenever an
 * entry it is attached to completes.
 */
package app.element.view;

public final class RedEagleIdleListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final RedEagleActor owner;

    public RedEagleIdleListener(RedEagleActor owner) {
        this.owner = owner;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        owner.loopIdle();
    }
}
