/*
 * Clears the owning PetView's touching flag whenever a Spine animation track finishes a
 * play-through, so touch handling can resume.
 */
package pet.ui;

import com.esotericsoftware.spine.AnimationState;

/**
 * 动画播放完成事件
 */
public final class AnimationDoneListener extends AnimationState.AnimationStateAdapter {
    public final PetView owner;

    public AnimationDoneListener(PetView owner) {
        this.owner = owner;
    }

    @Override
    public final void complete(AnimationState.TrackEntry entry) {
        owner.touching = false;
    }
}
