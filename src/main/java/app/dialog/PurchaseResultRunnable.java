/*
 * Applies a pass-level purchase result on the render thread. It reaches the failure dialog through
 * the callback and click runnable that created it.
 */
package app.dialog;

import app.core.DialogHelper;
import app.i18n.LanguageProvider;

import com.lorrolix.common.LorroLixCallback;

public final class PurchaseResultRunnable implements Runnable {
    public final PurchaseCallback callback;
    public final LorroLixCallback.CallbackData data;

    public PurchaseResultRunnable(PurchaseCallback callback, LorroLixCallback.CallbackData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        // Touch is restored first on both branches. On success the dialog hides and
        // HideThenResumeRunnable calls the level listener's onStart; on failure a message dialog
        // reports it and the failure dialog stays open.
        this.callback.clickRunnable.dialog.setCanTouch(true);
        if (this.data.result) {
            this.callback.clickRunnable.dialog.hide(new HideThenResumeRunnable(this));
        } else {
            DialogHelper.showMessageDialogVariant(LanguageProvider.get("vstring/msg_oper_failed"), this.callback.clickRunnable.dialog.getStage());
        }

    }
}
