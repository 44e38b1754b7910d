/*
 * Spine animation listener that clears its lock's exploding flag when a track completes, so the
 * lock returns to drawing its static texture.
 */
package app.board;

import com.esotericsoftware.spine.AnimationState;

public final class ExplodeEndListener extends AnimationState.AnimationStateAdapter {
    public final LockActor owner;

    public ExplodeEndListener(LockActor owner) {
        this.owner = owner;
    }

    public void complete(AnimationState.TrackEntry trackEntry) {
        owner.exploding = false;
    }
}
