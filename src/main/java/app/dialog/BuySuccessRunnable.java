/*
 * Finishes a successful beginner-pack purchase on the given dialog. It hides the buy button and
 * the original price, disposes the dialog's helpers, clears the purchasing flag, re-enables touch
 * and shows a success message on the dialog's stage.
 */
package app.dialog;

import app.core.DialogHelper;
import app.i18n.LanguageProvider;

public final class BuySuccessRunnable implements Runnable {
    public final BeginnerPackDialog dialog;

    public BuySuccessRunnable(BeginnerPackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.views.buyButton.setVisible(false);
        this.dialog.disposeHelpers();
        this.dialog.views.origPriceLabel.setVisible(false);
        this.dialog.purchasing = false;
        this.dialog.setCanTouch(true);
        DialogHelper.showMessageDialog(LanguageProvider.get("vstring/msg_buy_succeed"), this.dialog.getStage());
    }
}
