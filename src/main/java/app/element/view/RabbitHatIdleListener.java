/*
 * Calls idleLoop on its RabbitHatActor whenever the Spine track entry it listens to completes, so
 * the hat's idle repeats.
 */
package app.element.view;

public final class RabbitHatIdleListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final RabbitHatActor rabbitHat;

    public RabbitHatIdleListener(RabbitHatActor rabbitHat) {
        this.rabbitHat = rabbitHat;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        rabbitHat.idleLoop();
    }
}
