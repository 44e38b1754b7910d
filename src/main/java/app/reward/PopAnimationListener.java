package app.reward;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import app.widgets.SpineActor;

/**
 * Animation listener that runs a callback on the "pop" event
 * and removes the actor when the animation completes.
 */
public final class PopAnimationListener extends AnimationState.AnimationStateAdapter {
    
    /** The animated actor to remove on completion. */
    public final SpineActor animationOwner;
    
    /** Callback to execute when the "pop" animation event fires. */
    public final Runnable onPop;

    public PopAnimationListener(SpineActor actor) {
        this.animationOwner = actor;
        this.onPop = null;
    }

    @Override
    public final void complete(AnimationState.TrackEntry entry) {
        // Each completion reported for an entry removes the actor from its parent, whatever
        // animation finished.
        this.animationOwner.remove();
    }

    @Override
    public final void event(AnimationState.TrackEntry entry, Event event) {
        // Only events named "pop" reach the callback, and a null callback is skipped.
        if (event.getData().getName().equals("pop")) {
            Runnable callback = this.onPop;
            if (callback != null) {
                callback.run();
            }
        }
    }
}
