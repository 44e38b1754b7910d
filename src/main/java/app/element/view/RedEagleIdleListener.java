package app.element.view;

/**
 * On completion, restarts the owner's random idle cycle through loopIdle.
 */
public final class RedEagleIdleListener extends com.esotericsoftware.spine.a_2.c_2 {
    public final RedEagleActor owner;

    public RedEagleIdleListener(RedEagleActor owner) {
        this.owner = owner;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        owner.loopIdle();
    }
}
