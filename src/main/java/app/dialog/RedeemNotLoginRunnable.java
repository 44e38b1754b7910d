/*
 * Handles a redeem attempt made without being logged in. It makes the dialog's e widget visible
 * again and shows a warning toast with the localized not-logged-in message on the dialog's stage.
 */
package app.dialog;

import app.i18n.LanguageProvider;
import app.widgets.LabelButton;
import cn.lorrolix.ui.commons.ToastGroup;

public final class RedeemNotLoginRunnable implements Runnable {
    public final RedeemCodeDialog dialog;

    public RedeemNotLoginRunnable(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        ((LabelButton) this.dialog.widgets.e).setVisible(true);
        String message = LanguageProvider.get("vstring/msg_redeem_not_login");
        ToastGroup toast = new ToastGroup();
        toast.setMessage(message);
        toast.showWarning(this.dialog.getStage());
    }
}
