package app.dialog;

import com.esotericsoftware.spine.AnimationState;

import app.debug.SoundPlayer;
import app.spine.SpineEvent;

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
	public void event(AnimationState.TrackEntry entry, SpineEvent event) {
		if("upgrade".equals(event.data.name)) {
			SoundPlayer.play("common/sound.winstreak.upgrade");
			screen.ui.winStreakSpine.setSkin(upgradeSkinName);
		}
	}
}
