/*
 * Applies a purchase outcome to the saving-coin dialog on the render thread. The buy button is
 * restored first. On success, ten coin actors fly to the coin helper icon and AddCoinsTask credits
 * each coin's share. On failure, a message appears and the dialog's loading, buying and touch
 * state are reset.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.lorrolix.common.LorroLixCallback;

import app.core.DialogHelper;
import app.debug.ActorFactory;
import app.debug.DistanceUtils;
import app.i18n.LanguageProvider;

public final class BuyResultRunnable implements Runnable {

    public final BillingCallback billingCallback;
    public final LorroLixCallback.CallbackData data;

    public BuyResultRunnable(BillingCallback billingCallback, LorroLixCallback.CallbackData data) {

        this.billingCallback = billingCallback;
        this.data = data;
    }

    @Override
    public final void run() {

        // This runs before the outcome is checked, so the buy button is white and touchable again
        // on both paths.
        billingCallback.buyListener.dialog.ui.buy.image.setColor(Color.WHITE);
        billingCallback.buyListener.dialog.ui.buy.setTouchable(Touchable.enabled);

        SavingCoinDialog dialog = billingCallback.buyListener.dialog;
        int coins = BuyCoinType.savingCoin.count;
        Actor coin = dialog.ui.coin;
        if (data.result) {
            // Ten coins fly from the dialog to the coin counter, each adding its share
            int c = coins / 10;
            for (int i = 0; i < 10; i++) {
                Actor coinAnima = ActorFactory.createActor("coin");
                // This is the centre of the dialog's coin image, converted into the dialog's
                // coordinate space; align 1 (center) places the new actor's centre on that point.
                Vector2 hPos2 = coin.localToAscendantCoordinates(dialog, new Vector2(coin.getWidth() / 2.0f, coin.getHeight() / 2.0f));
                coinAnima.setPosition(hPos2.x, hPos2.y, 1);
                dialog.getStage().addActor(coinAnima);
                Vector2 pos = dialog.helperCoins.getIconStagePosition();
                // Subtracting half the actor's size makes the move end with the coin's centre on
                // the helper icon.
                TemporalAction moveAction = DistanceUtils.createMoveAction(
                        pos.x - coinAnima.getWidth() / 2.0f, pos.y - coinAnima.getHeight() / 2.0f, 0.15f, false, 0.3f, Interpolation.exp5);
                moveAction.setInterpolation(Interpolation.exp5);
                // Each coin waits 0.1s longer than the previous, so the last starts at 0.9s;
                // AddCoinsTask runs before the coin is removed.
                coinAnima.addAction(
                        Actions.sequence(
                                Actions.delay(0.1f * i),
                                Actions.parallel(
                                        Actions.scaleTo(1.0f, 1.0f, 0.15f),
                                        moveAction
                                ),
                                Actions.run(new AddCoinsTask(dialog, c, i)),
                                Actions.removeActor()
                        )
                );
            }
            // The success message appears straight away, while the coin actions keep running on
            // their own timers.
            DialogHelper.showMessageDialog(LanguageProvider.get("vstring/msg_buy_succeed"), dialog.getStage());
            return;
        }
        // On failure no coins are added, and the loading image, buying flag and touch lock are
        // undone so another attempt can start.
        DialogHelper.showMessageDialogVariant(LanguageProvider.get("vstring/msg_buy_failed"), dialog.getStage());
        dialog.ui.loading.setVisible(false);
        dialog.buying = false;
        dialog.setCanTouch(true);
    }
}
