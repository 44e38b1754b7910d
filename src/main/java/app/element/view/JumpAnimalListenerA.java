package app.element.view;

/**
 * Each completion calls owner.loopIdle(), keeping the jump animal's idle cycle running.
 */
public final class JumpAnimalListenerA extends com.esotericsoftware.spine.a_2.c_2 {
    public final JumpAnimalActor owner;

    public JumpAnimalListenerA(JumpAnimalActor owner) {
        this.owner = owner;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        owner.loopIdle();
    }
}
