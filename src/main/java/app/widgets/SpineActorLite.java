/*
 * Adds nothing to SpineActor; it passes its four arguments to the full constructor, so the
 * skeleton is built at once.
 */
package app.widgets;

import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public final class SpineActorLite extends SpineActor {

    public SpineActorLite(String name, SkeletonData context, float timeScale, SkeletonRenderer renderer){
        super(name,context,timeScale,renderer);
    }
}
