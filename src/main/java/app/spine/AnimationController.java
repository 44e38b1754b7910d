package app.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/** A pooled skeleton with its animation state, drawn by an owner actor at a given place, scale and rotation. */
public class AnimationController {

    public Skeleton skeleton;

    /** Skeleton units to stage units. */
    public float scale = 1f;

    public SkeletonRenderer renderer;

    public Bone rootPart;

    public Array<String> animationNames;

    public Array<String> skinNames;

    public SkeletonData model;

    public AnimationStateData stateData;

    public AnimationState state;

    /** Plays name on track 0 at once; reset first puts the skeleton back to its setup pose. */
    public TrackEntry setAnimation(String name, boolean loop, boolean reset) {
        if (reset) skeleton.setToSetupPose();
        return state.setAnimation(0, name, loop);
    }

    public TrackEntry play(String name, boolean loop, boolean reset) {
        return setAnimation(name, loop, reset);
    }

    public TrackEntry playAnimation(String name, boolean loop, boolean reset) {
        return setAnimation(name, loop, reset);
    }

    /** Loops name once the current animation has ended. */
    public TrackEntry addAnimation(String name) {
        return state.addAnimation(0, name, true, 0f);
    }

    public TrackEntry queueIdle(String name) {
        return addAnimation(name);
    }

    public TrackEntry queue(String name) {
        return addAnimation(name);
    }

    public TrackEntry loopAnimation(String name) {
        return addAnimation(name);
    }

    public TrackEntry queueAnimation(String name) {
        return addAnimation(name);
    }

    /** Queues name after delay; a non-looping entry runs onComplete when it completes. */
    public TrackEntry queueAnimation(String name, boolean loop, float delay, final Runnable onComplete) {
        TrackEntry entry = state.addAnimation(0, name, loop, delay);
        if (!loop && onComplete != null) {
            entry.setListener(new AnimationState.AnimationStateAdapter() {
                @Override
                public void complete(TrackEntry e) {
                    onComplete.run();
                }
            });
        }
        return entry;
    }

    /** An empty name keeps the current skin. */
    public void setSkin(String skinName) {
        if (skinName == null || skinName.isEmpty()) return;
        skeleton.setSkin(skinName);
        skeleton.setSlotsToSetupPose();
    }

    /** Advances the state by the frame time and draws the skeleton with its origin at (x, y). */
    public void draw(Batch batch, float x, float y, float scaleX, float scaleY, float rotation, Color color) {
        state.update(Gdx.graphics.getDeltaTime());
        state.apply(skeleton);
        skeleton.setPosition(x, y);
        skeleton.setScale(scale * scaleX, scale * scaleY);
        if (rootPart != null) rootPart.setRotation(rotation);
        skeleton.getColor().set(color);
        skeleton.updateWorldTransform();
        int src = batch.getBlendSrcFunc();
        int dst = batch.getBlendDstFunc();
        renderer.draw(batch, skeleton);
        batch.setBlendFunction(src, dst);
    }
}
