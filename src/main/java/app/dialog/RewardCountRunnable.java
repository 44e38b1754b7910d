package app.dialog;

import app.core.GameStorage;

final class RewardCountRunnable implements Runnable {

	final DelayedRewardRunnable delayed;

	RewardCountRunnable(DelayedRewardRunnable delayed) {
		this.delayed = delayed;
	}

	@Override
	public void run() {
		GameStorage gs = GameStorage.getInstance();
		// An unset counter counts from 0, so the first finished pack stores 1.
		int times = gs.settings.getInteger(0, "showLuckyPackTimes") + 1;
		gs.settings.putInteger("showLuckyPackTimes", times, true);

		LuckyPackDialog dialog = this.delayed.luckyPack.owner;
		// A claimed reward hides with the finish callback; otherwise the close callback is
		// used.
		if(dialog.rewardClaimed)
			dialog.hide(dialog.finishCallback);
		else
			dialog.hide(dialog.closeCallback);
	}
}
