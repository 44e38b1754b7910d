package popup;

import app.core.AdManager;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Shows an interstitial at a named placement when ads are on and a service is there.
 */
public final class PopupManager {
	private static PopupManager instance;

	public static synchronized PopupManager getInstance() {
		if (instance == null) {
			instance = new PopupManager();
		}
		return instance;
	}

	/** Returns whether the interstitial was shown; onShown then runs. */
	public boolean showIfAvailable(String placement, Group parent, Runnable onShown) {
		if (AdManager.service == null || AdManager.isAdFree()) {
			return false;
		}
		AdManager.showInterstitial();
		if (onShown != null) {
			onShown.run();
		}
		return true;
	}
}
