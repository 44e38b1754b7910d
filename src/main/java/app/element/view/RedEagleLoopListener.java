/*
 * Spine listener that calls loopIdle on its red eagle owner each time an entry carrying it
 * completes, keeping the idle cycle going.
 */
package app.element.view;

public final class RedEagleLoopListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final RedEagleActor owner;

    public RedEagleLoopListener(RedEagleActor owner) {
        this.owner = owner;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        owner.loopIdle();
    }
}
