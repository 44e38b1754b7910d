/*
 * Coin shop popup that builds a vertically scrolling table of coin-pack rows, each tied to one
 * billing product, and runs the purchase flow for the row the player taps. Opening it hides the
 * banner ad and banner background and remembers their earlier state, which hide restores. bindUI
 * loads the layout and picks out its groups, initUI fills the table, and postProcessUI fits the
 * scroll area between the title and bottom groups once a stage exists. A tap greys the row's
 * button, shows the loading image and blocks dialog touch. The billing callback is moved to the
 * render thread, restores the button and passes the outcome to onBuyResult, which flies coins to
 * the helper's icon or shows a failure message.
 */
package app.dialog;

import app.core.GameApp;
import app.billing.impl.BillingServiceImpl;
import app.core.AdManager;
import app.core.PromotionManager;
import app.core.DialogHelper;
import app.core.GameStorage;
import app.debug.ActorLayout;
import app.debug.UiLoader;
import app.i18n.LanguageProvider;
import app.support.CommonUtils;
import app.widgets.LabelButton;
import app.widgets.ShopRow;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.ui.commons.CoinFlyAnimation;
import cn.lorrolix.ui.commons.FlyingActors;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.google.android.gms.internal.ads.bg;
import com.google.android.gms.internal.ads.l7_2;
import hud.RewardView;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Shop popup for purchasing coins via in-app purchases.
 *
 * Displays a scrollable list of buy options.
 * Supports savings time-limited offer displayed prominently.
 * Uses CoinPackItem sub-class for each product row.
 */
public final class BuyCoinDialog extends ShopDialogBase {
    /**
     * Holds the groups and loading image found in bindUI. Later steps read slots a (title), b
     * (bottom), c (content) and d (loading), so bindUI must run before initUI or postProcessUI.
     */
    public final l7_2 views;
    /**
     * One row per product; SavingCoinItem, when offered, sits above the regular packs.
     */
    public Table coinTable;
    public ScrollPane scrollPane;
    /**
     * Set only when the savings offer row was added. It is cleared after a successful savings
     * purchase so the row is removed once.
     */
    public SavingCoinItem savingCoinItem;

    /** Whether the banner background was active before this dialog opened. */
    public boolean bannerBgWasShown = false;


    /**
     * Defaults canTouch to true.
     */
    public BuyCoinDialog() {
        this(true);
    }

    /**
     * Restores the ad banner and the banner background from the value saved in the constructor, so
     * a banner hidden before opening stays hidden.
     */
    @Override
    /**
     * Restores the banner background state to what it was before this dialog opened.
     */
    public final void hide(Runnable runnable) {
        super.hide(runnable);
        AdManager.setBannerVisible(bannerBgWasShown);
        GameHolder.get().setShowBannerBg(bannerBgWasShown);
    }

    /**
     * Constructor — hides any active banner ad while the dialog is open.
     * Saves the previous banner background state so it can be restored on close.
     */
    public BuyCoinDialog(boolean canTouch) {
        super(canTouch);
        this.views = new l7_2();
        // The state must be read before the two calls below force it off, or hide would always
        // restore false.
        bannerBgWasShown = GameHolder.get().isShowBannerBg();
        AdManager.setBannerVisible(false);
        GameHolder.get().setShowBannerBg(false);
    }

    /**
     * Caches the layout groups into views; the close button found here is not used further in this
     * method.
     */
    @Override
    public final void bindUI() {
        UiLoader.loadLayout(this, "ui/dialog/buy_coin_dialog.xml");
        this.views.b = (Group) findActor("bottomGroup");
        this.views.c = (Group) findActor("contentGroup");
        this.views.a = (Group) findActor("titleGroup");
        this.views.d = (Image) findActor("loading");
        ImageButton closeButton = (ImageButton) findActor("close");
    }

    /**
     * Runs only with a stage. The title and bottom groups are aligned to the stage, and the
     * content group then fills the gap. Example: bottom group top at y=120 and title group bottom
     * at y=1100 give content y=120 and height 980. The scroll pane is then resized to match.
     */
    @Override
    public final void postProcessUI() {
        Stage stage = getStage();
        if (stage != null) {
            ActorLayout.alignToStage((Group) this.views.a, stage, 2);
            ActorLayout.alignToStage((Group) this.views.b, stage, 4);
            ((Group) this.views.c).setY(((Group) this.views.b).getY(2));
            ((Group) this.views.c).setHeight(((Group) this.views.a).getY() - ((Group) this.views.c).getY());
            this.scrollPane.setSize(((Group) this.views.c).getWidth(), ((Group) this.views.c).getHeight());
        }
    }

    /**
     * Relies on views.c from bindUI. The scroll pane is sized here from the content group's
     * current size and resized again in postProcessUI.
     */
    @Override
    public final void initUI() {
        GameStorage.getInstance().createUserSnapshot();
        this.coinTable = new Table();
        this.scrollPane = new ScrollPane((Actor) this.coinTable);
        // Horizontal scrolling off, vertical on.
        this.scrollPane.setScrollingDisabled(true, false);
        this.scrollPane.setSize(((Group) this.views.c).getWidth(), ((Group) this.views.c).getHeight());
        this.scrollPane.setPosition(0.0f, 0.0f);
        ((Group) this.views.c).addActor(this.scrollPane);
        CoinPackItem coins6Item = new CoinPackItem(BuyCoinType.coins6);
        CoinPackItem coins5Item = new CoinPackItem(BuyCoinType.coins5);
        CoinPackItem coins4Item = new CoinPackItem(BuyCoinType.coins4);
        CoinPackItem coins3Item = new CoinPackItem(BuyCoinType.coins3);
        CoinPackItem coins2Item = new CoinPackItem(BuyCoinType.coins2);
        CoinPackItem coins1Item = new CoinPackItem(BuyCoinType.coins1);
        BuyCoinType savingCoin = BuyCoinType.savingCoin;
        PromotionManager.getInstance();
        int passLevel = GameStorage.getInstance().getPassLevel();
        // The savings row is offered only from pass level 14 and only when the stored savings
        // reach the offer's coin count. Example: level 14 with 5000 saved against a count of 3000
        // shows it; level 13 or 2999 saved hides it.
        if (passLevel >= 14 && GameStorage.getInstance().getSavingCoins() >= savingCoin.count) {
            this.coinTable.row();
            SavingCoinItem savingCoinItem = new SavingCoinItem(savingCoin);
            this.savingCoinItem = savingCoinItem;
            this.coinTable.add(savingCoinItem);
        }
        // Each product gets its own table row, ordered coins6 down to coins1.
        this.coinTable.row();
        this.coinTable.add(coins6Item);
        this.coinTable.row();
        this.coinTable.add(coins5Item);
        this.coinTable.row();
        this.coinTable.add(coins4Item);
        this.coinTable.row();
        this.coinTable.add(coins3Item);
        this.coinTable.row();
        this.coinTable.add(coins2Item);
        this.coinTable.row();
        this.coinTable.add(coins1Item);
        // Helper coins must exist before any purchase finishes, because onBuyResult targets its
        // icon.
        addCoinsHelper();
        addLines();
        slideIn();
    }

    /** One row in the coin-shop scroll list; one IAP product per row. */
    public class CoinPackItem extends ShopRow {
        /**
         * Product data copied from the enum constant at construction.
         */
        public final BuyCoinType coinType;
        public final String produceId;
        public final String imageName;
        public final int coinCount;
        /**
         * Text shown on the buy button; it starts as a fallback built from the type's price field.
         */
        public String priceText;
        public RewardView rewardView;

        /**
         * Calls bindUI and initUI through virtual dispatch, so a subclass's overrides run here
         * before the subclass constructor body. Fields of the subclass that these overrides set
         * must therefore not have initializers, or those would overwrite the values.
         */
        public CoinPackItem(BuyCoinType buyCoinType) {
            this.coinType = buyCoinType;
            this.produceId = buyCoinType.produceId;
            this.imageName = buyCoinType.imageName;
            this.coinCount = buyCoinType.count;
            this.priceText = androidx.fragment.app.m_2.h("$", buyCoinType.price);
            // The billing service's price for the product replaces the fallback only when the
            // service exists and returns a non-null price.
            if (LorroLix.billingService != null && ((BillingServiceImpl) LorroLix.billingService).getPrice(buyCoinType.produceId) != null) {
                this.priceText = ((BillingServiceImpl) LorroLix.billingService).getPrice(buyCoinType.produceId);
            }
            bindUI();
            initUI();
        }

        public void bindUI() {
            UiLoader.loadFragment(this, "buyCoinLine");
        }

        /**
         * Fills rewardView from the loaded fragment, then sets the image, the grouped integer coin
         * count and the price.
         */
        public void initUI() {
            this.rewardView = new RewardView();
            this.rewardView.coinsLabel = findActor("coinsLabel");
            this.rewardView.buyButton = (LabelButton) findActor("buy");
            this.rewardView.tagLabel = findActor("tagLabel");
            this.rewardView.tagGroup = (Group) findActor("tagGroup");
            this.rewardView.image = findActor("img");
            Image image = findActor("tagBg");
            this.rewardView.image.setDrawable(GameApp.getInstance().textures.getDrawable(this.imageName));
            NumberFormat integerInstance = NumberFormat.getIntegerInstance();
            this.rewardView.coinsLabel.setText(integerInstance.format(this.coinCount));
            this.rewardView.buyButton.setText(this.priceText);
            // popular is checked before best, so a type flagged both shows only the most-popular
            // tag.
            if (this.coinType.popular) {
                this.rewardView.tagGroup.setVisible(true);
                this.rewardView.tagLabel.setText(LanguageProvider.getString("vstring/label_most_popular"));
            } else if (this.coinType.best) {
                this.rewardView.tagGroup.setVisible(true);
                this.rewardView.tagLabel.setText(LanguageProvider.getString("vstring/label_best_deal"));
            } else {
                this.rewardView.tagGroup.setVisible(false);
            }
            this.rewardView.buyButton.addListener(new CoinPackClickListener(this));
        }

        /**
         * Greys and disables this row's button, shows the dialog's loading image and blocks touch
         * across the dialog until the billing result arrives.
         */
        public void purchase() {
            PurchaseCallback cb = new PurchaseCallback(this);
            this.rewardView.buyButton.image.setColor(Color.LIGHT_GRAY);
            this.rewardView.buyButton.setTouchable(Touchable.disabled);
            ((Image) BuyCoinDialog.this.views.d).setVisible(true);
            BuyCoinDialog.this.setCanTouch(false);
            if (LorroLix.billingService != null) {
                ((BillingServiceImpl) LorroLix.billingService).purchase(this.produceId, cb);
            }
        }

        /**
         * Bridges the billing result back to the UI for one CoinPackItem.
         */
        private class PurchaseCallback implements LorroLixCallback {
            private final CoinPackItem item;

            PurchaseCallback(CoinPackItem coinPackItem) {
                this.item = coinPackItem;
            }

            /**
             * Billing can answer off the render thread. postRunnable queues the UI work on the
             * libGDX application thread, where scene2d actors may be changed.
             */
            @Override
            public void callback(CallbackData data) {
                Gdx.app.postRunnable(new PurchaseResultRunnable(this, data));
            }

            private class PurchaseResultRunnable implements Runnable {
                private final PurchaseCallback callback;
                private final CallbackData data;

                PurchaseResultRunnable(PurchaseCallback purchaseCallback, CallbackData callbackData) {
                    this.callback = purchaseCallback;
                    this.data = callbackData;
                }

                /**
                 * The button is re-enabled whatever the outcome, before onBuyResult runs.
                 */
                @Override
                public void run() {
                    this.callback.item.rewardView.buyButton.image.setColor(Color.WHITE);
                    this.callback.item.rewardView.buyButton.setTouchable(Touchable.enabled);
                    BuyCoinDialog.onBuyResult(BuyCoinDialog.this, this.data, this.callback.item.coinCount, (Actor) this.callback.item.rewardView.image);
                    // Only a failure hides the loading image and unblocks the dialog here; on
                    // success both stay as set in purchase.
                    if (!this.data.result) {
                        ((Image) BuyCoinDialog.this.views.d).setVisible(false);
                        BuyCoinDialog.this.setCanTouch(true);
                    }
                }
            }
        }
    }

    /**
     * Time-limited savings row. It uses its own fragment and its own button and image lookups, and
     * shows a countdown and a struck original price.
     */
    public final class SavingCoinItem extends CoinPackItem {
        public bg views;
        public String origPriceText;

        /**
         * The super constructor runs this class's bindUI and initUI, so the savings fragment is
         * loaded and origPriceText is set before this body runs.
         */
        public SavingCoinItem(BuyCoinType buyCoinType) {
            super(buyCoinType);
        }

        /**
         * super.initUI runs first on the savings fragment. The lookups below then fill this row's
         * own views, which purchase and its callback use in place of rewardView.
         */
        @Override
        public final void initUI() {
            super.initUI();
            this.views = new bg();
            Label coinsLabel = findActor("coinsLabel");
            this.views.a = (Label) findActor("timeLabel");
            this.views.b = (LabelButton) findActor("buy");
            this.views.c = (Label) findActor("origPriceLabel");
            Label tagLabel = findActor("tagLabel");
            Group tagGroup = (Group) findActor("tagGroup");
            Group timeGroup = (Group) findActor("timeGroup");
            this.views.d = (Image) findActor("img");
            Image tagBg = findActor("tagBg");
            // The original price starts as a fallback from the savings type's origPrice. It is
            // replaced by the billing price reported for the coins3 product, if any.
            this.origPriceText = androidx.fragment.app.m_2.h("$", BuyCoinType.savingCoin.origPrice);
            if (LorroLix.billingService != null && ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins3.produceId) != null) {
                this.origPriceText = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins3.produceId);
            }
            ((Label) this.views.c).setText(this.origPriceText);
        }

        @Override
        public final void bindUI() {
            UiLoader.loadFragment(this, "buySavingCoinLine");
        }

        /**
         * Refreshes the countdown label each frame from the promotion manager.
         */
        @Override
        public final void act(float f) {
            super.act(f);
            ((Label) this.views.a).setText(PromotionManager.getInstance().getCountdownText());
        }

        /**
         * Same flow as the base purchase, but it greys and disables the button kept in this row's
         * own views.
         */
        @Override
        public final void purchase() {
            SavingPurchaseCallback cb = new SavingPurchaseCallback(this);
            ((LabelButton) this.views.b).image.setColor(Color.LIGHT_GRAY);
            ((LabelButton) this.views.b).setTouchable(Touchable.disabled);
            ((Image) BuyCoinDialog.this.views.d).setVisible(true);
            BuyCoinDialog.this.setCanTouch(false);
            if (LorroLix.billingService != null) {
                ((BillingServiceImpl) LorroLix.billingService).purchase(this.produceId, cb);
            }
        }

        /**
         * Result bridge for the savings row. It adds clearing the offer on success.
         */
        private class SavingPurchaseCallback implements LorroLixCallback {
            private final SavingCoinItem item;

            SavingPurchaseCallback(SavingCoinItem savingCoinItem) {
                this.item = savingCoinItem;
            }

            @Override
            public void callback(CallbackData callbackData) {
                Gdx.app.postRunnable(new SavingPurchaseResultRunnable(this, callbackData));
            }

            private class SavingPurchaseResultRunnable implements Runnable {
                private final SavingPurchaseCallback callback;
                private final CallbackData data;

                SavingPurchaseResultRunnable(SavingPurchaseCallback purchaseCallback, CallbackData callbackData) {
                    this.callback = purchaseCallback;
                    this.data = callbackData;
                }

                /**
                 * The button is re-enabled before the result is handled.
                 */
                @Override
                public void run() {
                    ((LabelButton) this.callback.item.views.b).image.setColor(Color.WHITE);
                    ((LabelButton) this.callback.item.views.b).setTouchable(Touchable.enabled);
                    BuyCoinDialog.onBuyResult(BuyCoinDialog.this, this.data, this.callback.item.coinCount, (Image) this.callback.item.views.d);
                    // On success the stored savings count is zeroed and the row is removed from
                    // the table. The null check with the field cleared after it keeps this from
                    // running twice.
                    if (this.data.result) {
                        if (BuyCoinDialog.this.savingCoinItem != null) {
                            GameStorage.getInstance().settings.putInt("savingCoins", 0, true);
                            BuyCoinDialog.this.savingCoinItem.remove();
                            BuyCoinDialog.this.savingCoinItem = null;
                            return;
                        }
                        return;
                    }
                    ((Image) BuyCoinDialog.this.views.d).setVisible(false);
                    BuyCoinDialog.this.setCanTouch(true);
                }
            }
        }
    }

    /**
     * Handles a finished purchase. On success, coins fly from the product image to the helper's
     * coin icon and a success message shows at once. On failure, only a failure message shows.
     */
    public static void onBuyResult(BuyCoinDialog buyCoinDialog, LorroLixCallback.CallbackData data, int coins, Actor actor) {
        if (data.result) {
            // Centre of the tapped row's image, converted from its local coordinates to stage
            // coordinates, used as the launch point.
            Vector2 startVec = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2.0f, actor.getHeight() / 2.0f));
            Vector2 targetPosition = buyCoinDialog.helperCoins.getIconStagePosition();
            // The coin total is split into chunks. The chunk count sets how many coins fly,
            // launched 0.1 apart with a 0.3 move time each.
            ArrayList chunks = CommonUtils.splitEvenly(coins, 10);
            FlyingActors flyingActors = new CoinFlyAnimation(chunks.size()).setIntervalTime(0.1f).setMoveTime(0.3f);
            flyingActors.setStartVec(startVec).setEndVec(targetPosition);
            // Each landed coin triggers a callback that is given the chunk list; a separate
            // runnable runs once the animation finishes.
            flyingActors.setPerRunnable(new GuardedCoinRewardCallback(buyCoinDialog, chunks));
            flyingActors.setFinishRunnable(new ShowImageRunnable(buyCoinDialog));
            buyCoinDialog.getStage().addActor(flyingActors);
            flyingActors.start();
            DialogHelper.showMessageDialog(LanguageProvider.getString("vstring/msg_buy_succeed"), buyCoinDialog.getStage());
            return;
        }
        // The failure path shows a different dialog variant and starts no animation.
        DialogHelper.showMessageDialogVariant(LanguageProvider.getString("vstring/msg_buy_failed"), buyCoinDialog.getStage());
    }
}
