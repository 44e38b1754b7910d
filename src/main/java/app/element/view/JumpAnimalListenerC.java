/*
 * Spine listener that restarts the jump animal owner's idle cycle through loopIdle whenever an
 * entry carrying it completes.
 */
package app.element.view;

public final class JumpAnimalListenerC extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final JumpAnimalActor owner;

    public JumpAnimalListenerC(JumpAnimalActor owner) {
        this.owner = owner;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        owner.loopIdle();
    }
}
