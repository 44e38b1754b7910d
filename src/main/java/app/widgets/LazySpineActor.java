/*
 * A SpineActor that draws a static placeholder region until the asset manager reports skeletonPath
 * as loaded, then builds its skeleton and animation state once and draws as a normal SpineActor.
 * The frame that notices the load draws nothing; it runs loadSkeleton and then onLoaded. The int
 * constructor leaves timeScale at zero and renderer unset, so callers must set both before the
 * skeleton draws, since SpineActor.draw scales by timeScale and renders through renderer.
 */
package app.widgets;

import app.debug.DebugLog;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import support.ScreenUtil;
import app.core.GameApp;
import com.esotericsoftware.spine.EventData;
import com.esotericsoftware.spine.AnimationStateData;

public final class LazySpineActor extends SpineActor {
    public String skeletonPath;

    public String regionName;

    public TextureRegion region;

    public boolean loaded;

    public Runnable onLoaded;

    /**
     * Placeholder size. It is drawn at the actor's position plus offsetX/offsetY, with the origin
     * at the region's lower-left corner, then scaled by scaleX/scaleY and rotated with the actor.
     */
    public float regionWidth;

    public float regionHeight;

    public float offsetX;

    public float offsetY;

    public float scaleX;

    public float scaleY;

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if (!loaded) {
            if(GameApp.get().assets.manager.isLoaded(skeletonPath)) {

                if (!loaded) {
                    loaded = true;
                    DebugLog.debug("LazyLoadSpine.draw() - spine loaded finished,name=" + assetName);

                    loadSkeleton();

                    if (onLoaded != null){
                        onLoaded.run();
                    }
                }
            }else {

                // The placeholder region is looked up once, on the first placeholder frame, and
                // then cached.
                if (region == null){
                    region = GameApp.get().regions.findRegion(regionName);
                }

                batch.draw(region
                        ,getX() + offsetX
                        ,getY() + offsetY
                        ,0,0
                        ,regionWidth
                        ,regionHeight
                        ,scaleX
                        ,scaleY
                        ,getRotation());
                ScreenUtil.refresh();
            }
        } else {
            super.draw(batch, parentAlpha);
        }
    }

    /**
     * Mirrors the SpineActor constructor but gets its Skeleton from the spine loader by assetName;
     * skeleton is the first bone, or null when there are none.
     */
    public final void loadSkeleton() {
        context = GameApp.get().spine.loadContext(assetName);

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

    public LazySpineActor() {
        super(0);
    }

}
