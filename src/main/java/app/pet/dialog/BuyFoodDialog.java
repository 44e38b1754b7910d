/*
 * Shop dialog that sells one food type in packs of 1, 5 and 10 for coins. The single pack becomes
 * a rewarded-ad offer when an ad is ready and this food's daily ad count is below 1.
 * initProperties reads that count, bindUI loads the layout and finds contentGroup, and initUI
 * fills a table with one row per pack. Each row's click listener calls attemptPurchase. That
 * method either plays a coin animation and saves the purchase or, when coins run short, slides
 * this dialog out and opens the coin shop over it.
 */
package app.pet.dialog;

import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.utils.PetDataHelper;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.google.android.gms.internal.ads.sb;

import app.battle.model.UiUpdateTask;
import app.core.AdManager;
import app.core.DataSaver;
import app.core.GameStorage;
import app.debug.ActorFactory;
import app.debug.ActorLayout;
import app.debug.DialogParams;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.dialog.BuyCoinDialog;
import app.dialog.ShopDialogBase;
import app.core.GameApp;
import app.widgets.ImageLabelButton;
import app.widgets.ShopRow;

public final class BuyFoodDialog extends ShopDialogBase
{
    /**
     * Holds contentGroup, which bindUI sets and initUI fills.
     */
    public DialogParams params;
    public FoodType foodType;
    public int watchedCount;

    public BuyFoodDialog(boolean useDarkBg)
    {
        super(useDarkBg);
    }

    @Override
    public void initProperties()
    {
        GameStorage storage = GameStorage.getInstance();
        // The counter key joins a fixed prefix with foodType.code, so each food type keeps its own
        // count; AdWatchRow raises the same key.
        watchedCount = storage.getDailyCount("watchAdFoodOrSoap_"
                                             + foodType.code);
    }

    @Override
    public void initUI()
    {
        // params.contentGroup comes from bindUI, so bindUI must run first.
        final Table table = new Table();
        ((Group) params.contentGroup).addActor(table);
        ActorLayout.centerVertically(table);

        FoodPurchaseRow row1;
        // The ad row appears only when an ad is ready and the count is 0; e.g. a count of 1 falls
        // back to a paid single pack at foodType.price.
        if (AdManager.isRewardedAdReady()
            && watchedCount < 1)
        {
            row1 = new AdWatchRow(foodType);
        } else
        {
            row1 = new FoodPurchaseRow(foodType, 1, foodType.price);
        }

        FoodPurchaseRow row2 = new FoodPurchaseRow(foodType, 5, foodType.price5);
        FoodPurchaseRow row3 = new FoodPurchaseRow(foodType, 10, foodType.price10);

        table.row();
        table.add(row1);
        table.row();
        table.add(row2);
        table.row();
        table.add(row3);

        addCoinsHelper();

        addLines();

        slideIn();
    }

    @Override
    public void bindUI()
    {
        UiLoader.buildFromXml(this, "ui/dialog/buy_food_or_soap_dialog.xml");
        params.contentGroup = (Group) findActor("contentGroup");
        ImageButton closeButton = findActor("close");
    }

    public class FoodPurchaseRow extends ShopRow
    {
        public final FoodType foodType;
        public final int amount;
        public final int price;
        public final sb buttons = new sb();

        public FoodPurchaseRow(FoodType pFoodType, int numItems, int cost)
        {
            this.foodType = pFoodType;
            this.amount = numItems;
            this.price = cost;
            // The template must be loaded before initUI reads the row's child actors.
            UiLoader.buildFromTemplate(this, "buyFoodOrSoapLine");
            // This calls the overridable initUI and, through it, bindClickListener, so
            // AdWatchRow's versions run from this constructor.
            initUI();
        }

        public void initUI()
        {
            buttons.a(this);
            ((Image) buttons.d).setDrawable(GameApp.getInstance().assets.getDrawable(foodType.imageName));
            ((Label) buttons.a).setText("x " + amount);
            ((ImageLabelButton) buttons.c).setText("" + price);
            bindClickListener();
        }

        public void bindClickListener()
        {
            ((ImageLabelButton) buttons.c).addListener(new FoodPurchaseClickListener(this));
        }

        public void attemptPurchase()
        {
            GameStorage storage = GameStorage.getInstance();
            BuyFoodDialog outer = getOuterDialog();
            // Coins equal to the price are enough.
            if (storage.getCoins() >= price)
            {
                // Blocks touches on the dialog while the coin animation runs.
                outer.setCanTouch(false);
                Actor target = ((ImageLabelButton) buttons.c).icon;
                // Deducts coins, adds the pack to food stock and saves. This runs first in the
                // coin's sequence, so stock changes when the animation starts, not when the coin
                // lands.
                RunnableAction action = Actions.run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        GameStorage storage = GameStorage.getInstance();
                        storage.spendCoins(price);
                        PetDataHelper.getInstance()
                                .incrFoodCount(foodType, amount);
                        getOuterDialog().disposeHelpers();
                        DataSaver.save();
                        ((ImageLabelButton) buttons.c).setTouchable(Touchable.enabled);
                    }
                });
                SoundPlayer.play("common/sound.buy.success");
                Actor coin = ActorFactory.createActor("coin");
                // The coin starts at the coin helper's icon and flies over 0.6 s to the center of
                // the price button's icon.
                Vector2 pos = outer.helperCoins.getIconStagePosition();
                coin.setPosition(pos.x, pos.y, Align.center);
                ActorLayout.centerOrigin(coin);
                getStage().addActor(coin);
                Vector2 ptI = target.localToStageCoordinates(new Vector2(target.getWidth() / 2f, target.getHeight() / 2f));
                coin.addAction(Actions.sequence(action, Actions.moveToAligned(ptI.x, ptI.y, Align.center, 0.6f, Interpolation.exp5), Actions.removeActor()));
                // The 1 s delay outlasts the 0.6 s flight, so the coin arrives before the dialog
                // hides with closeCallback.
                addAction(Actions.delay(1.0f, Actions.run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        BuyFoodDialog.this.hide(BuyFoodDialog.this.closeCallback);
                    }
                })));
            } else
            {
                // Not enough coins: this dialog slides out and a coin shop is built over it, and
                // its close callback receives this dialog.
                SoundPlayer.play("common/sound.button.click");
                outer.slideOut();
                BuyCoinDialog dia = ((BuyCoinDialog)new BuyCoinDialog(false).build(outer));
                dia.setCloseCallback(new UiUpdateTask(14,  outer));
                // Centers the coin dialog within this dialog's size.
                float x = getOuterDialog().getWidth() / 2f - dia.getWidth() / 2f;
                float y = getOuterDialog().getHeight() / 2f - dia.getHeight() / 2f;
                dia.setPosition(x, y);
                ActorLayout.centerVertically(dia);
            }
        }

        final BuyFoodDialog getOuterDialog()
        {
            return BuyFoodDialog.this;
        }
    }

    /**
     * Row for one item at price 0, paid by watching a rewarded ad instead of coins.
     */
    public final class AdWatchRow extends FoodPurchaseRow
    {
        public AdWatchRow(FoodType foodType)
        {
            super(foodType, 1, 0);
        }

        @Override
        public void initUI()
        {
            super.initUI();
            // Hides the button that shows the price and shows the one this row listens on for the
            // ad.
            var row = buttons;
            ((ImageLabelButton) row.b).setVisible(true);
            ((ImageLabelButton) row.c).setVisible(false);
        }

        @Override
        public void bindClickListener()
        {
            var row = buttons;
            ((ImageLabelButton) row.b).addListener(new AdWatchClickListener(this));
        }

        @Override
        public void attemptPurchase()
        {
            // The callback given to showRewardedAd spends the row's price of 0 and adds one item.
            // It raises the daily ad count, so the next opening offers a paid single pack, then
            // saves and hides the dialog after 0.2 s.
            AdManager.showRewardedAd(new Runnable()
            {
                @Override
                public void run()
                {
                    GameStorage storage = GameStorage.getInstance();
                    storage.spendCoins(price);
                    PetDataHelper.getInstance()
                            .incrFoodCount(foodType, amount);
                    storage.incrementDailyCount("watchAdFoodOrSoap_" + foodType.code);
                    BuyFoodDialog dialog = getOuterDialog();
                    dialog.disposeHelpers();
                    DataSaver.save();
                    dialog.addAction(Actions.delay(0.2f, Actions.run(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            BuyFoodDialog.this.hide(BuyFoodDialog.this.closeCallback);
                        }
                    })));
                }
            }, null);
        }

    }
}
