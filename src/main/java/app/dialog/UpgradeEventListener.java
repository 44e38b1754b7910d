/*
 * Spine animation listener for SuccessDialog: every event on the watched track reaches event, and
 * only one named "upgrade" has any effect.
 */
package app.dialog;

import com.esotericsoftware.spine.AnimationState;

import app.debug.SoundPlayer;
import com.esotericsoftware.spine.Event;

/**
 * Switches the win streak skin when the spine "upgrade" event fires.
 */
public final class UpgradeEventListener extends AnimationState.AnimationStateAdapter {
	public final SuccessDialog screen; 
	public final String upgradeSkinName;

	public UpgradeEventListener(SuccessDialog screen, String upgradeSkinName) {
		super();
		this.screen = screen;
		this.upgradeSkinName = upgradeSkinName;
	}

	@Override
	public void event(AnimationState.TrackEntry entry, Event event) {
		// Matched by name, so the sound and the skin change repeat each time an "upgrade" event
		// fires.
		if("upgrade".equals(event.getData().getName())) {
			SoundPlayer.play("common/sound.winstreak.upgrade");
			screen.ui.streakActor.setSkin(upgradeSkinName);
		}
	}
}
