/*
 * Runs after a successful pass purchase has hidden the failure dialog. It calls onStart on that
 * dialog's level listener, which it reaches through the purchase callback chain.
 */
package app.dialog;

public final class HideThenResumeRunnable implements Runnable {
    public final PurchaseResultRunnable resultRunnable;

    public HideThenResumeRunnable(PurchaseResultRunnable resultRunnable) {
        this.resultRunnable = resultRunnable;
    }

    @Override
    public final void run() {
        this.resultRunnable.callback.clickRunnable.dialog.levelHolder.getListener().onStart();
    }
}
