/*
 * Holds one Spine Skeleton in the context field, together with an AnimationState, and draws it
 * each frame as a scene2d actor. The full constructor builds the skeleton from SkeletonData and
 * caches the animation and event names. draw advances and applies the animation state, poses the
 * first bone from the actor's scale, flip and rotation, places the skeleton and renders it. The
 * animation methods all work on track 0, and they attach completion callbacks only to non-looping
 * entries.
 */
package app.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.EventData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.AnimationStateData;

/**
 * Scene2d actor that draws a skeleton through its own Skeleton and renderer.
 */
public class SpineActor extends Actor {
    public String assetName;

    /**
     * Multiplies the first bone's scale in draw; it does not change animation speed, which always
     * advances by the raw frame delta.
     */
    public float timeScale;

    public Skeleton context;

    public Bone skeleton;

    public SkeletonRenderer renderer;

    public Array<String> animationNames;

    public SkeletonData skeletonData;

    public AnimationStateData stateData;

    public AnimationState animationState;

    public Array<EventData> events;

    public Array<String> eventNames;

    public Runnable beforeDraw;

    public boolean flipX, flipY;

    /**
     * Batch blend functions captured at the start of draw and reset at the end, since the renderer
     * may switch blend modes per slot.
     */
    public int savedBlendSrc,savedBlendDst;

    public SpineActor(){
        timeScale = 1;
    }

    // Leaves everything unset; the subclass loads the skeleton later.
    public SpineActor(int unused) {}
    
    public SpineActor(String assetName, SkeletonData spineContext, float timeScale, SkeletonRenderer renderer) {
        this.assetName = assetName;

        this.timeScale = timeScale;

        this.renderer = renderer;

        context = new Skeleton(spineContext);

        Array<Bone> skeletons = context.getBones();
        skeleton = skeletons.size == 0 ? null : skeletons.first();

        //setup animation names
        animationNames = new Array<>();
        skeletonData = context.getData();
        Array<Animation> animations = skeletonData.getAnimations();
        for (Animation animation : animations) {
            animationNames.add(animation.getName());
        }

        //setup animation state
        stateData = new AnimationStateData(skeletonData);
        animationState = new AnimationState(stateData);

        //setup events
        events = skeletonData.getEvents();

        //event names
        eventNames = new Array<>();
        for (EventData event : events) {
            eventNames.add(event.getName());
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        savedBlendSrc = batch.getBlendSrcFunc();
        savedBlendDst = batch.getBlendDstFunc();

        Color color = getColor();
        if (color == null) {
            throw new IllegalArgumentException("color cannot be null.");
        }
        // The actor's color is copied into the skeleton each frame. Its alpha is then multiplied
        // by parentAlpha for this draw and put back after rendering.
        context.getColor().set(color);
        Color skeletonColor = context.getColor();
        float alpha = skeletonColor.a;
        skeletonColor.a = parentAlpha * alpha;

        // Animation time only advances while draw is called, so a hidden actor's animation pauses.
        animationState.update(Gdx.graphics.getDeltaTime());
        animationState.apply(context);

        // Example: actor scale 1, timeScale 0.5 and flipX give a bone scaleX of -0.5.
        skeleton.setScaleX(getScaleX() * timeScale * (flipX?-1:1));
        skeleton.setScaleY(getScaleY() * timeScale * (flipY?-1:1));
        skeleton.setRotation(getRotation());

        // Anchors the skeleton at the bottom center of the actor's bounds.
        context.setX(this.getX() + this.getWidth() / 2);
        context.setY(this.getY());

        // Runs after the animation is applied but before world transforms are computed, so bone
        // changes made here show in this frame.
        if (beforeDraw != null){
            beforeDraw.run();
        }

        context.updateWorldTransform();

        renderer.draw(batch,context);

        //恢复颜色
        skeletonColor.a = alpha;
        //恢复混合模式
        batch.setBlendFunction(savedBlendSrc,savedBlendDst);
    }


    //1个队列播完的回调
    public final AnimationState.TrackEntry queueAnimation(String name, boolean loop, float delay , Runnable runnable) {
        // Queues after whatever is on track 0, with the given delay. Looping entries get no
        // callback because their complete event fires at the end of every loop.
        AnimationState.TrackEntry track = animationState.addAnimation(0, name, loop, delay);
        if (!loop && runnable != null) {
            track.setListener(new AnimationCompleteRunner(runnable));
        }
        return track;
    }

    public final AnimationState.TrackEntry addAnimation(String name, boolean loop, float delay, Runnable runnable) {
        return queueAnimation(name, loop, delay, runnable);
    }

    public final AnimationState.TrackEntry playAnimation(String name, boolean loop, Runnable runnable) {
        return setAnimationWithCallback(name, loop, runnable);
    }

    public final AnimationState.TrackEntry setAnimation(String name, boolean loop, Runnable runnable) {
        return setAnimationWithCallback(name, loop, runnable);
    }

    public final AnimationState.TrackEntry setAnimation(String name, boolean loop){
        return setAnimationWithCallback(name,loop,null);
    }

    public final AnimationState.TrackEntry setAnimationWithCallback(String name, boolean loop, Runnable runnable) {
        // Resetting to the setup pose first stops bones and slots that the new animation does not
        // key from keeping the previous animation's pose.
        context.setToSetupPose();
        AnimationState.TrackEntry track = animationState.setAnimation(0, name, loop);
        if (!loop && runnable != null) {
            track.setListener(new ActionCompleteRunner(runnable));
        }
        return track;
    }

    public final void setSkin(String skinName){
        // Null or empty names leave the current skin unchanged.
        if (!(skinName == null || "".equals(skinName))) {
            context.setSkin(skinName);
            context.setToSetupPose();
        }
    }

    public final String getCurrentAnimationName(){
        Array<AnimationState.TrackEntry> tracks = animationState.getTracks();
        // Returns null when track 0 is missing or holds no entry or animation.
        AnimationState.TrackEntry trackEntry = tracks.size > 0 ? tracks.get(0) : null;
        return trackEntry == null ? null : trackEntry.getAnimation() == null ? null : trackEntry.getAnimation().getName();
    }

}
