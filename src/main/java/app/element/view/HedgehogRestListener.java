package app.element.view;

/**
 * Each time complete fires, this restarts the hedgehog's idle cycle through idleLoop.
 */
public final class HedgehogRestListener extends com.esotericsoftware.spine.a_2.c_2 {
    public final HedgehogActor hedgehog;

    public HedgehogRestListener(HedgehogActor hedgehog) {
        this.hedgehog = hedgehog;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        hedgehog.idleLoop();
    }
}
