package app.element.view;

/**
 * Each time complete fires, this restarts the rabbit hat's idle cycle through idleLoop.
 */
public final class RabbitHatIdleListener extends com.esotericsoftware.spine.a_2.c_2 {
    public final RabbitHatActor rabbitHat;

    public RabbitHatIdleListener(RabbitHatActor rabbitHat) {
        this.rabbitHat = rabbitHat;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        rabbitHat.idleLoop();
    }
}
