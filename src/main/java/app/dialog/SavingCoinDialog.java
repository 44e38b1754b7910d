/*
 * Dialog for buying the saving-coin pack. The constructor picks the display prices, and initUI
 * looks up the layout's widgets and fills them. Every frame, act switches between the buy buttons
 * and the reminder according to the saved coin total. BuyClickListener on the buy button starts a
 * purchase, and fading in and out is done with alpha actions, with touch locked while hiding.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import app.billing.impl.BillingServiceImpl;
import app.core.PromotionManager;
import app.core.GameStorage;
import app.debug.UiLoader;
import app.i18n.LanguageProvider;
import app.widgets.LabelButton;
import app.widgets.SpineActor;
import app.widgets.TextureProgressBar;
import hud.BoosterView;

public final class SavingCoinDialog extends ShopDialogBase {

    public final BoosterView ui = new BoosterView();

    public String price;
    public String origPrice;

    /**
     * Set while a purchase is running; BuyResultRunnable clears it on failure.
     */
    public boolean buying = false;

    /**
     * Read from storage once, when the dialog is created; act compares it against the pack size.
     */
    public int coins = GameStorage.getInstance().getSavingCoins();

    @Override
    public final void bindUI() {

        UiLoader.load(this, "ui/dialog/buy_saving_coins_dialog.xml");
    }

    @Override
    public final void initUI() {

        this.ui.coinLabel = (Label) findActor("coinLabel");
        this.ui.maxNumLabel = (Label) findActor("maxNumLabel");
        this.ui.timeLabel = (Label) findActor("timeLabel");
        this.ui.buy = (LabelButton) findActor("buy");
        this.ui.origPriceLabel = (Label) findActor("origPriceLabel");
        this.ui.btnGroup = (Group) findActor("btnGroup");
        this.ui.remindGroup = (Group) findActor("remindGroup");
        Group savingGroup = (Group) findActor("savingGroup");
        this.ui.coin = (Image) findActor("coin");
        this.ui.loading = (Image) findActor("loading");
        ImageButton close = (ImageButton) findActor("close");
        this.ui.infoLabel = (Label) findActor("infoLabel");
        this.ui.progressBar = (TextureProgressBar) findActor("progressBar");
        this.ui.moneyBox = (SpineActor) findActor("moneyBox");
        // price and origPrice come from the constructor, and the info text inserts the pack's coin
        // count.
        this.ui.buy.setText(this.price);
        this.ui.origPriceLabel.setText(this.origPrice);
        this.ui.infoLabel.setText(LanguageProvider.format("vstring/label_saving_coins_info", new Object[]{Integer.valueOf(BuyCoinType.savingCoin.count)}));
        // refreshProgress uses progressBar, coinLabel, maxNumLabel and moneyBox, so it must run
        // after the lookups above.
        this.refreshProgress();
        this.addCoinsHelper();
        this.addLines();
        this.slideIn();
    }

    @Override
    public final void bindListeners() {

        this.ui.buy.addListener(new BuyClickListener(this));
    }

    public SavingCoinDialog() {

        super(true);
        // Falls back to a dollar price from BuyCoinType when the billing service is absent or has
        // no price for the product.
        this.price = "$" + BuyCoinType.savingCoin.price;
        if (LorroLix.billingService !=null  && ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.savingCoin.produceId) != null) {

            this.price = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.savingCoin.produceId);
        }

        this.origPrice = "$" + BuyCoinType.savingCoin.origPrice;
        // When the billing service has one, the original price is read from the coins3 product's
        // store price, not the saving-coin product's.
        if (LorroLix.billingService !=null  && ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins3.produceId) != null) {

            this.origPrice = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins3.produceId);
        }
    }

    @Override
    public final void hide(Runnable clearCallback) {

        this.setCanTouch(false);
        // Touch is locked first, so nothing can be clicked during the 0.2s fade; the callback runs
        // after the fade and before the dialog leaves the stage.
        this.addAction(Actions.sequence(Actions.alpha(0.0F, 0.2F), Actions.run(new HideCallbackRunnable(clearCallback)), Actions.removeActor()));
    }

    @Override
    public final void show() {

        this.setCanTouch(true);
        this.setColor(Color.CLEAR);
        // alpha(0) sets the alpha at once, then it rises to 1 over 0.2s.
        this.addAction(Actions.sequence(Actions.alpha(0.0F), Actions.alpha(1.0F, 0.2F)));
    }

    @Override
    public final void act(float delta) {

        super.act(delta);
        // Checked every frame: once the saved coins reach the pack size, the buy group and
        // countdown are shown; otherwise the reminder group is shown.
        if(this.coins >= BuyCoinType.savingCoin.count) {

            this.ui.btnGroup.setVisible(true);
            this.ui.remindGroup.setVisible(false);
            this.ui.timeLabel.setText(PromotionManager.getInstance().getCountdownText());
        } else {

            this.ui.btnGroup.setVisible(false);
            this.ui.remindGroup.setVisible(true);
        }
    }

    @Override
    public final String getGrayBgImageName() {

        return "interface/dialog7";
    }

    public final void refreshProgress() {

        int savedCoins = GameStorage.getInstance().getSavingCoins();
        // Clamped to the pack size: with 620 saved and a pack of 500, the bar, the label and the
        // full animation all use 500.
        if(savedCoins > BuyCoinType.savingCoin.count) {

            savedCoins = BuyCoinType.savingCoin.count;
        }

        this.ui.progressBar.maxValue = BuyCoinType.savingCoin.count;
        this.ui.progressBar.setValue(savedCoins);
        this.ui.coinLabel.setText(savedCoins);
        this.ui.maxNumLabel.setText(BuyCoinType.savingCoin.count);
        if(savedCoins >= BuyCoinType.savingCoin.count) {

            this.ui.moneyBox.setAnimation("fullIdle", true);
        } else {

            this.ui.moneyBox.setAnimation("idle", true);
        }
    }
}
