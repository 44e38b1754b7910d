package app.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.a_2;
import com.esotericsoftware.spine.b_2;
import spine.SpineContext;
import spine.SpineEventData;
import spine.SpineRenderer;
import spine.SpineSkeletonData;
import spine.SpineStateData;

/**
 * Scene2d actor that draws a skeleton through its own SpineContext and renderer.
 */
public class SpineActor extends Actor {
    public String assetName;

    public float timeScale;

    public SpineContext context;

    public b_2 skeleton;

    public SpineRenderer renderer;

    public Array<String> animationNames;

    public SpineSkeletonData skeletonData;

    public SpineStateData stateData;

    public a_2 animationState;

    public Array<SpineEventData> events;

    public Array<String> eventNames;

    public Runnable beforeDraw;

    public boolean flipX, flipY;

    public int savedBlendSrc,savedBlendDst;

    public SpineActor(){
        timeScale = 1;
    }

    // Leaves everything unset; the subclass loads the skeleton later.
    public SpineActor(int unused) {}
    
    /**
     * skeleton is null when the context holds no skeletons. Animation and event names are
     * collected in data order.
     */
    public SpineActor(String assetName, SpineContext spineContext, float timeScale, SpineRenderer renderer) {
        this.assetName = assetName;

        this.timeScale = timeScale;

        this.renderer = renderer;

        context = new SpineContext(spineContext);

        Array<b_2> skeletons = context.skeletons;
        skeleton = skeletons.size == 0 ? null : skeletons.first();

        //setup animation names
        animationNames = new Array<>();
        skeletonData = context.data;
        Array<Animation> animations = skeletonData.animations;
        for (Animation animation : animations) {
            animationNames.add(animation.a_5);
        }

        //setup animation state
        stateData = new SpineStateData(skeletonData);
        animationState = new a_2(stateData);

        //setup events
        events = skeletonData.events;

        //event names
        eventNames = new Array<>();
        for (SpineEventData event : events) {
            eventNames.add(event.name);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The blend functions are saved and restored after rendering, so actors drawn later see
        // the batch's original blending.
        savedBlendSrc = batch.getBlendSrcFunc();
        savedBlendDst = batch.getBlendDstFunc();

        Color color = getColor();
        if (color == null) {
            throw new IllegalArgumentException("color cannot be null.");
        }
        // Parent alpha is folded into the context colour only for this draw. For example, 0.8
        // under parent 0.5 draws at 0.4, and 0.8 is put back afterwards so it does not compound.
        context.color.set(color);
        Color skeletonColor = context.color;
        float alpha = skeletonColor.a;
        skeletonColor.a = parentAlpha * alpha;

        animationState.l(Gdx.graphics.getDeltaTime());
        animationState.b(context);

        // The value is scale times timeScale, negated when flipped. For example, scale 2,
        // timeScale 0.5 and flipX give -1.
        skeleton.h = getScaleX() * timeScale * (flipX?-1:1);
        skeleton.i = getScaleY() * timeScale * (flipY?-1:1);
        skeleton.g = getRotation();

        // The context position is the horizontal centre of the actor's bottom edge. For example, x
        // 100 and width 40 give 120.
        context.x = this.getX() + this.getWidth() / 2;
        context.y = this.getY() ;

        // Runs after the fields above are set and before updateWorldTransform, so changes made
        // here apply to this frame.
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
    public final a_2.g_2 queueAnimation(String name, boolean loop, float delay , Runnable runnable) {
        // Only a non-looping entry with a runnable gets a completion runner. Looping entries never
        // get one.
        a_2.g_2 track = animationState.a(name, loop, delay);
        if (!loop && runnable != null) {
            track.f = new AnimationCompleteRunner(runnable);
        }
        return track;
    }

    public final a_2.g_2 setAnimation(String name, boolean loop){
        return setAnimationWithCallback(name,loop,null);
    }

    public final a_2.g_2 setAnimationWithCallback(String name, boolean loop, Runnable runnable) {
        // Unlike queueAnimation, this resets the skeleton before switching.
        context.resetSkeleton();
        a_2.g_2 track = animationState.i(name, loop);
        if (!loop && runnable != null) {
            track.f = new ActionCompleteRunner(runnable);
        }
        return track;
    }

    public final void setSkin(String skinName){
        // A null or empty name is ignored and keeps the current skin.
        if (!(skinName == null || "".equals(skinName))) {
            context.setSkin(skinName);
            context.resetSkeleton();
        }
    }

    public final String getCurrentAnimationName(){
        // Reads only the first track. Returns null when there are no tracks or when the entry's a
        // field is null.
        Array<a_2.g_2> tracks = animationState.b_4;
        a_2.g_2 trackEntry = tracks.size > 0 ? tracks.get(0) : null;
        return trackEntry == null ? null : trackEntry.a == null ? null : trackEntry.a.a_5;
    }

}
