/*
 * Spine listener that switches its covering back to static texture drawing whenever an animation
 * entry completes.
 */
package app.board;

import com.esotericsoftware.spine.AnimationState;

public final class CoveringAnimationListener extends AnimationState.AnimationStateAdapter {

    public final CoveringActor covering;

    public CoveringAnimationListener(CoveringActor covering) {
        this.covering = covering;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        covering.spineRunning = false;
    }
}
