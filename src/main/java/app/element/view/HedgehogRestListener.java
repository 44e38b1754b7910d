/*
 * Hands each completion of the Spine track entry it listens to back to its hedgehog actor, which
 * starts a fresh idle cycle through idleLoop.
 */
package app.element.view;

public final class HedgehogRestListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final HedgehogActor hedgehog;

    public HedgehogRestListener(HedgehogActor hedgehog) {
        this.hedgehog = hedgehog;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        hedgehog.idleLoop();
    }
}
