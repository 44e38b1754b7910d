/*
 * Runs a Runnable whenever a Spine track entry reports complete; SpineActor attaches it to
 * non-looping animations set on track 0.
 */
package app.widgets;

import com.esotericsoftware.spine.AnimationState;

public final class ActionCompleteRunner extends AnimationState.AnimationStateAdapter {
    public final Runnable action;
    public ActionCompleteRunner(Runnable action){
        this.action = action;
    }
    @Override
    public final void complete(AnimationState.TrackEntry entry) {
        action.run();
    }
}
