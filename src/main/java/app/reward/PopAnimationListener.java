package app.reward;

import app.spine.SpineEvent;
import app.widgets.SpineActor;

/**
 * Animation listener that runs a callback on the "pop" event
 * and removes the actor when the animation completes.
 */
public final class PopAnimationListener extends com.esotericsoftware.spine.a_2.c_2 {
    
    /** The animated actor to remove on completion. */
    public final SpineActor animationOwner;
    
    /** Callback to execute when the "pop" animation event fires. */
    public final Runnable onPop;

    public PopAnimationListener(SpineActor actor) {
        this.animationOwner = actor;
        this.onPop = null;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        // Each completion reported for an entry removes the actor from its parent, whatever
        // animation finished.
        this.animationOwner.remove();
    }

    @Override
    public final void event(com.esotericsoftware.spine.a_2.g_2 entry, SpineEvent event) {
        // Only events named "pop" reach the callback, and a null callback is skipped.
        if (event.data.name.equals("pop")) {
            Runnable callback = this.onPop;
            if (callback != null) {
                callback.run();
            }
        }
    }
}
