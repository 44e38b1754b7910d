/*
 * Runs a stored callback each time the Spine track entry it listens to fires complete. A looping
 * entry can fire it repeatedly, and a null callback makes complete do nothing.
 */
package app.element.view;

import cn.lorrolix.match3.core.utils.ActionRunnable;

public final class CallbackCompleteListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final Runnable callback;

    public CallbackCompleteListener(ActionRunnable r) {
        this.callback = r;
    }

    @Override
    public final void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        if (callback != null) {
            callback.run();
        }
    }
}
