/*
 * Runs an element-generate task whenever the Spine animation it listens to fires an event named
 * use. Other events are ignored, each use event runs the task again, and a null task does nothing.
 */
package app.element.view;

import app.action2.ElementGenerateTask;
import com.esotericsoftware.spine.Event;

public final class UseEventListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final Runnable callback;

    public UseEventListener(ElementGenerateTask task) {
        this.callback = task;
    }

    @Override
    public final void event(com.esotericsoftware.spine.AnimationState.TrackEntry entry, Event event) {
        if (event.getData().getName().equals("use")) {
            if (callback != null) {
                callback.run();
            }
        }
    }
}
