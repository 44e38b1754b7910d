/*
 * Completes a booster purchase as the coin flight starts: it flags the dialog for saving, buys,
 * refreshes the helpers and the count, and restores touch.
 */
package app.pk.dialog;

import app.pk.dialog.BuyBoosterDialog.BoosterItem;

public final class PurchaseAction implements Runnable {
	public final BoosterItem item;

	public PurchaseAction(BoosterItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		item.owner().purchased = true;
		item.purchase();
		BuyBoosterDialog dialog = item.owner();
		dialog.disposeHelpers();
		item.refreshCount();
		dialog.setCanTouch(true);
	}
}
