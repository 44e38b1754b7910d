package app.element.view;

/**
 * Same behavior as RedEagleIdleListener: each completion calls owner.loopIdle() again.
 */
public final class RedEagleLoopListener extends com.esotericsoftware.spine.a_2.c_2 {
    public final RedEagleActor owner;

    public RedEagleLoopListener(RedEagleActor owner) {
        this.owner = owner;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        owner.loopIdle();
    }
}
