/*
 * Handles the buy button of PassConditionDialog, which has three outcomes. With no life available
 * it opens the life purchase dialog. With fewer than 300 coins it opens the coin shop. Otherwise
 * it plays the purchase animation. This class only flies a coin to the price icon; charging the
 * coins and starting the level happen later, in BuyAnimationTask and BuyCompleteTask, after the
 * dialog has hidden.
 */
package app.dialog;

import cn.lorrolix.match3.core.utils.ActionRunnable;
import cn.lorrolix.match3.core.utils.DispatchRunnable;

import app.core.GameStorage;
import app.debug.ActorFactory;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public final class BuyButtonListener implements Runnable {
    public final PassConditionDialog dialog;
    
    public BuyButtonListener(PassConditionDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        SoundPlayer.play("common/sound.button.click");
        
        int lives = GameStorage.getInstance().getLives();
        // The purchase is blocked only when lives are zero or less, the unlimited-life end time is
        // not in the future, and the level is not a daily challenge.
        if (lives <= 0 && GameStorage.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis() <= 0 
                && !dialog.levelData.isDailyChallenge()) {
            PassConditionDialog.showPurchaseDialog(dialog);
        } else if (GameStorage.getInstance().getCoins() < 300) {
            dialog.slideOut();
            ((BuyCoinDialog) new BuyCoinDialog(true).build(dialog.getStage()))
                .setCloseCallback(new ActionRunnable(6, dialog));
        } else {
            // Dropping the listeners stops a second tap from starting another purchase while the
            // animation runs.
            dialog.ui.buy.clearListeners();
            Runnable task = new BuyAnimationTask(this);
            SoundPlayer.play("common/sound.buy.success");
            
            // fly a coin from the coins helper to the price icon
            Actor coin = ActorFactory.create("coin");
            Vector2 coinPos = dialog.helperCoins.getIconStagePosition();
            coin.setPosition(coinPos.x, coinPos.y, Align.center);
            ActorLayout.centerOrigin(coin);
            dialog.getStage().addActor(coin);
            
            Vector2 targetPos = dialog.ui.coin.localToStageCoordinates(
                new Vector2(dialog.ui.coin.getWidth()/2, dialog.ui.coin.getHeight()/2));
            
            coin.addAction(Actions.sequence(
                Actions.moveToAligned(targetPos.x, targetPos.y, Align.center, 0.6f, Interpolation.exp5), 
                Actions.run(task),
                Actions.removeActor()
            ));
            
            dialog.addAction(Actions.delay(1, Actions.run(
                new DispatchRunnable(10, dialog))));
        }
    }
}
