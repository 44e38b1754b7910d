/*
 * Restarts a rabbit's idle cycle by calling idleLoop on the RabbitActor2 it holds whenever the
 * Spine track entry it listens to completes.
 */
package app.element.view;

public final class RabbitEndListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final RabbitActor2 rabbit;

    public RabbitEndListener(RabbitActor2 rabbit) {
        this.rabbit = rabbit;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        rabbit.idleLoop();
    }
}
