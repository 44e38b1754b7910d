package app.element.view;

/**
 * Calls owner.loopIdle() whenever an entry completes, continuing the random idle loop.
 */
public final class JumpAnimalListenerB extends com.esotericsoftware.spine.a_2.c_2 {
    public final JumpAnimalActor owner;

    public JumpAnimalListenerB(JumpAnimalActor owner) {
        this.owner = owner;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        owner.loopIdle();
    }
}
