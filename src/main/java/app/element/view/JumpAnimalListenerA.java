/*
 * Spine listener that restarts its owning jump animal's idle cycle, by calling loopIdle, whenever
 * an entry it is attached to completes.
 */
package app.element.view;

public final class JumpAnimalListenerA extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final JumpAnimalActor owner;

    public JumpAnimalListenerA(JumpAnimalActor owner) {
        this.owner = owner;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        owner.loopIdle();
    }
}
