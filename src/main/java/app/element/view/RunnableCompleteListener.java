package app.element.view;

import app.battle.model.ScreenActionTask;

/**
 * Runs the given task each time complete fires; a null task is ignored.
 */
public final class RunnableCompleteListener extends com.esotericsoftware.spine.a_2.c_2 {
    public final Runnable callback;

    public RunnableCompleteListener(ScreenActionTask task) {
        this.callback = task;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        if (callback != null) {
            callback.run();
        }
    }
}
