/*
 * Runs when the flying coin reaches the price icon: it hides the dialog, then lets BuyCompleteTask
 * finish the purchase.
 */
package app.dialog;

public final class BuyAnimationTask implements Runnable {
    public final BuyButtonListener listener;
    
    public BuyAnimationTask(BuyButtonListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        listener.dialog.hide(new BuyCompleteTask(this));
    }
}
