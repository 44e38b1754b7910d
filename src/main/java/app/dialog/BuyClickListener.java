/*
 * Handles the buy button for two hosts: a heart shop row, where a click plays a sound and hands
 * off to the row, or the saving-coin dialog, where it locks the dialog, shows a loading indicator
 * and starts a billing purchase with a BillingCallback. Each constructor sets exactly one of the
 * two fields. clicked picks the path by testing line first.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.billing.impl.BillingServiceImpl;
import app.debug.SoundPlayer;

public final class BuyClickListener extends ClickListener {

    public final BuyHeartDialog.BuyHeartLine line;

    public final SavingCoinDialog dialog;

    /**
     * Heart-row mode. dialog stays null, so clicked always returns before it reaches the
     * saving-coin path.
     */
    public BuyClickListener(BuyHeartDialog.BuyHeartLine buyHeartLine) {
        this.line = buyHeartLine;
        this.dialog = null;
    }

    public BuyClickListener(SavingCoinDialog savingCoinDialog) {
        this.line = null;
        this.dialog = savingCoinDialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (line != null) {
            SoundPlayer.play("common/sound.button.click");
            this.line.onBuyClicked();
            return;
        }

        // Ignores clicks while a purchase is pending; buying is cleared only when
        // BuyResultRunnable handles a failed result.
        if (dialog.buying) {

            return;
        }

        SoundPlayer.play("common/sound.button.click");

        // The button is greyed and disabled and buying is set before the purchase call, so a
        // second tap cannot start another purchase.
        dialog.ui.buy.image.setColor(Color.LIGHT_GRAY);
        dialog.ui.buy.setTouchable(Touchable.disabled);
        dialog.ui.loading.setVisible(true);
        dialog.buying = true;
        dialog.setCanTouch(false);

        // With no billing service no purchase starts, and the dialog keeps its buying state.
        if (LorroLix.billingService != null) {

            ((BillingServiceImpl) LorroLix.billingService).purchase(BuyCoinType.savingCoin.produceId, new BillingCallback(this));
        }
    }
}
