package app.element.view;

import app.action2.ElementGenerateTask;
import events.SpineEvent;

/**
 * Runs the task only for events named "use"; other events, and a null task, do nothing.
 */
public final class UseEventListener extends com.esotericsoftware.spine.a_2.c_2 {
    public final Runnable callback;

    public UseEventListener(ElementGenerateTask task) {
        this.callback = task;
    }

    @Override
    public final void event(com.esotericsoftware.spine.a_2.g_2 entry, SpineEvent event) {
        if (event.data.name.equals("use")) {
            if (callback != null) {
                callback.run();
            }
        }
    }
}
