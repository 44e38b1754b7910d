/*
 * Holds a Spine actor so that running it sets the looping "idle" animation. JigsawPictureGroup
 * runs it at once, or stores it in onLoaded.
 */
package jigsaw;

import app.widgets.LazySpineActor;

public final class IdleRunnable implements Runnable {
    public final LazySpineActor spineActor;

    public IdleRunnable(LazySpineActor spineActor) {
        this.spineActor = spineActor;
    }

    @Override
    public final void run() {
        this.spineActor.setAnimation("idle", true);
    }
}
