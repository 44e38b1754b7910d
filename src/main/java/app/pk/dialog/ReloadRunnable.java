/*
 * Runs when the coin shop closes: it disposes the booster dialog's helpers and slides that dialog
 * back in.
 */
package app.pk.dialog;

import app.pk.dialog.BuyBoosterDialog.BoosterItem;

public final class ReloadRunnable implements Runnable {
	public final BoosterItem item;

	public ReloadRunnable(BoosterItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		item.owner().disposeHelpers();
		item.owner().slideIn();
	}
}
