/*
 * Handles the watch-ad button. With zero or fewer lives outside a daily challenge, it opens the
 * life purchase dialog. Otherwise it shows a rewarded ad, passing WatchAdRewardTask to run on
 * success and RefreshWatchAdTask on failure, so a failed ad can switch the dialog to the coin
 * purchase.
 */
package app.dialog;

import app.core.AdManager;
import app.core.GameStorage;
import app.debug.SoundPlayer;

public final class WatchAdButtonListener implements Runnable {
    public final PassConditionDialog dialog;
    
    public WatchAdButtonListener(PassConditionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        SoundPlayer.play("common/sound.button.click");
        
        int lives = GameStorage.getInstance().getLives();
        if (lives <= 0 && !dialog.levelData.isDailyChallenge()) {
            PassConditionDialog.showPurchaseDialog(dialog);
        } else {
            Runnable successCallback = new WatchAdRewardTask(this);
            Runnable failCallback = new RefreshWatchAdTask(this);
            AdManager.showRewarded(successCallback, failCallback);
        }
    }
}
