/*
 * Spine listener that switches its bubble back to static texture drawing whenever an animation
 * entry completes.
 */
package app.board;

import com.esotericsoftware.spine.AnimationState;

public final class BubbleAnimationListener extends AnimationState.AnimationStateAdapter {

    public final BubbleActor bubble;

    public BubbleAnimationListener(BubbleActor bubble) {
        this.bubble = bubble;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        bubble.spineRunning = false;
    }
}
