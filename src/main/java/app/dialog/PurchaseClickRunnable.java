/*
 * Starts the pass-level purchase from the failure dialog's pass button; the result is handled by a
 * PurchaseCallback that points back to this runnable.
 */
package app.dialog;

import app.billing.BillingService;
import app.billing.impl.BillingServiceImpl;
import app.debug.SoundPlayer;
import cn.lorrolix.entities.BuyCoinType;

import com.lorrolix.common.LorroLix;

public final class PurchaseClickRunnable implements Runnable {
    public final FailureDialog dialog;

    public PurchaseClickRunnable(FailureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        SoundPlayer.play("common/sound.button.click");
        // Touch stays disabled until PurchaseResultRunnable enables it again, which blocks repeat
        // clicks while the purchase is pending.
        this.dialog.setCanTouch(false);
        PurchaseCallback callback = new PurchaseCallback(this);
        BillingService billingService = LorroLix.billingService;
        // Without a billing service, no purchase is started.
        if (billingService != null) {
            String produceId = BuyCoinType.passLevel.produceId;
            ((BillingServiceImpl) billingService).purchase(produceId, callback);
        }
    }
}
