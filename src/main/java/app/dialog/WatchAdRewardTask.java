/*
 * Success callback of the rewarded ad: it grants four extra starting moves, counts one of today's
 * free views, then starts the level through goToGame.
 */
package app.dialog;

import app.core.GameStorage;

public final class WatchAdRewardTask implements Runnable {
    public final WatchAdButtonListener listener;
    
    public WatchAdRewardTask(WatchAdButtonListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        listener.dialog.levelData.setPreAddMoves(4);
        GameStorage.getInstance().incrementDailyCount("watchAdAdd4Moves_");
        PassConditionDialog.goToGame(listener.dialog);
    }
}
