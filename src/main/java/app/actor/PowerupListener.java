/*
 * Spine listener attached by RolePanel.playPowerupAnim to its "use" entry. A "use" event runs the
 * stored callback, which may be null. The end of the entry puts the panel back to idle phase 1 and
 * clears active.
 */
package app.actor;

import com.esotericsoftware.spine.Event;

public final class PowerupListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final Runnable callback;
    public final RolePanel owner;

    public PowerupListener(RolePanel owner, Runnable callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void end(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        // Going back to phase 1 lets RolePanel.act start counting toward its next bored animation.
        owner.phase = 1;
        owner.active = false;
    }

    @Override
    public final void event(com.esotericsoftware.spine.AnimationState.TrackEntry entry, Event event) {
        String eventName = event.getData().getName();
        if (!eventName.equals("use")) {
            return;
        }
        if (null != callback) {
            callback.run();
        }
    }
}
