/*
 * Spine listener that calls its jump animal owner's loopIdle on each completion of an entry it is
 * attached to, restarting the idle cycle.
 */
package app.element.view;

public final class JumpAnimalListenerB extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final JumpAnimalActor owner;

    public JumpAnimalListenerB(JumpAnimalActor owner) {
        this.owner = owner;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        owner.loopIdle();
    }
}
