package app.element.view;

/**
 * On each completion this re-enters owner.loopIdle(), so the idle loop never ends.
 */
public final class JumpAnimalListenerC extends com.esotericsoftware.spine.a_2.c_2 {
    public final JumpAnimalActor owner;

    public JumpAnimalListenerC(JumpAnimalActor owner) {
        this.owner = owner;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        owner.loopIdle();
    }
}
