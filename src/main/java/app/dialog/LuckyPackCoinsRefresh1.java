/*
 * Runnable that writes the dialog's current coinAmount into the coins label, e.g. "X 10" for 10
 * coins.
 */
package app.dialog;

public final class LuckyPackCoinsRefresh1 implements Runnable {

		public final LuckyPackDialog dialog;

		public LuckyPackCoinsRefresh1(LuckyPackDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public final void run() {
			dialog.views.coinsLabel.setText("X "+dialog.coinAmount);
		}

	}
