package app.widgets;

import app.debug.DebugLog;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.a_2;
import com.esotericsoftware.spine.b_2;
import util.ScreenUtil;
import core.GameApp;
import spine.SpineEventData;
import spine.SpineStateData;

/**
 * Draws a static region until the skeleton asset is loaded, then builds the skeleton once and
 * draws as a normal SpineActor.
 */
public final class LazySpineActor extends SpineActor {
    public String skeletonPath;

    public String regionName;

    public TextureRegion region;

    public boolean loaded;

    public Runnable onLoaded;

    public float regionWidth;

    public float regionHeight;

    public float offsetX;

    public float offsetY;

    public float scaleX;

    public float scaleY;

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Polled every frame. loaded is set before the skeleton is built, so this branch is left
        // for good and onLoaded runs at most once.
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

                // The region is looked up on the first placeholder frame and cached after that.
                if (region == null){
                    region = GameApp.get().regions.findRegion(regionName);
                }

                // Origin 0,0 means scale and rotation pivot on the region's bottom-left corner,
                // not its centre.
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
     * Same setup as the full SpineActor constructor, but the context is loaded by assetName, not
     * skeletonPath. skeleton stays null when the context holds none.
     */
    public final void loadSkeleton() {
        context = GameApp.get().spine.loadContext(assetName);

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

    /**
     * Uses the no-setup constructor, so timeScale is 0 and renderer is null until the caller
     * assigns them.
     */
    public LazySpineActor() {
        super(0);
    }

}
