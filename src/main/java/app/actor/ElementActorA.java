/*
 * Spine skeleton actor that hands its path, skeleton data, scale and renderer to SpineActor
 * unchanged, adding nothing.
 */
package app.actor;

import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonData;

import app.widgets.SpineActor;

public final class ElementActorA extends SpineActor {
    public ElementActorA(String path, SkeletonData data, float scale, SkeletonRenderer context) {
        super(path, data, scale, context);
    }
}
