package app.actor;

import com.lorrolix.common.spine.SpineContext;
import com.lorrolix.common.spine.SpineSkeletonData;

import app.widgets.SpineActor;

/**
 * Adds no behaviour; every argument is passed straight to SpineActor.
 */
public final class ElementActorA extends SpineActor {
    public ElementActorA(String path, SpineSkeletonData data, float scale, SpineContext context) {
        super(path, data, scale, context);
    }
}
