/*
 * Calls idleLoop on its hedgehog actor whenever the Spine track entry it listens to completes, so
 * the idle cycle starts over.
 */
package app.element.view;

public final class HedgehogLoopListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final HedgehogActor hedgehog;

    public HedgehogLoopListener(HedgehogActor hedgehog) {
        this.hedgehog = hedgehog;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        hedgehog.idleLoop();
    }
}
