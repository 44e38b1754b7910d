/*
 * Last step of a coin purchase, run after the dialog fades out: it grants four extra starting
 * moves, charges 300 coins and enters the level through goToGame.
 */
package app.dialog;

import app.core.GameStorage;

public final class BuyCompleteTask implements Runnable {
    public final BuyAnimationTask animation;
    
    public BuyCompleteTask(BuyAnimationTask animation) {
        this.animation = animation;
    }
    
    @Override
    public final void run() {
        animation.listener.dialog.levelData.setPreAddMoves(4);
        GameStorage.getInstance().spendCoins(300);
        PassConditionDialog.goToGame(animation.listener.dialog);
    }
}
