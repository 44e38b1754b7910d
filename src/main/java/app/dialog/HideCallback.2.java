package app.dialog;

/**
 * Hide callback
 * @see RewardDialog#hide(Runnable)
 */
public final class HideCallback implements Runnable {
	public final Runnable callback;

	public HideCallback(Runnable callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.run();
		}
	}
}
