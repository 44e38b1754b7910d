/*
 * Passed as the failure callback of the rewarded ad; it re-evaluates whether the watch-ad or buy
 * option is shown.
 */
package app.dialog;

public final class RefreshWatchAdTask implements Runnable {
    public final WatchAdButtonListener listener;
    
    public RefreshWatchAdTask(WatchAdButtonListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        listener.dialog.updateWatchAdButton();
    }
}
