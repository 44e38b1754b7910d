/*
 * Runs a screen action task each time the Spine track entry it listens to fires complete. A null
 * task makes complete do nothing.
 */
package app.element.view;

import app.battle.model.ScreenActionTask;

public final class RunnableCompleteListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final Runnable callback;

    public RunnableCompleteListener(ScreenActionTask task) {
        this.callback = task;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        if (callback != null) {
            callback.run();
        }
    }
}
