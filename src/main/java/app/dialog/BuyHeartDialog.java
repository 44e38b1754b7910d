/*
 * Builds the heart shop dialog: two rows offering hearts, and a strip of life and coin counters
 * that slides in from above. Each row's button gets a listener that calls the row's onBuyClicked.
 * A paid row with enough coins spends them, adds lives, refreshes the counters through
 * disposeHelpers, saves and closes after a delay; with too few coins it opens the coin shop
 * instead. The rewarded-ad row grants its heart inside the ad callback. The daily ad count read in
 * initProperties decides which kind of first row initUI builds.
 */
package app.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.google.android.gms.internal.ads.k8_2;

import app.battle.model.DispatchTask;
import app.core.AdManager;
import app.core.ContentHolder;
import app.core.DataSaver;
import app.core.GameStorage;
import app.debug.ActorLayout;
import app.debug.ActorFactory;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.hud.items.LifeItem;
import app.widgets.ImageLabelButton;
import app.widgets.ShopRow;

public final class BuyHeartDialog extends ShopDialogBase {

    public Runnable onCloseCallback;
    /**
     * Today's rewarded-ad count for lives, read once in initProperties and compared with 3 in
     * initUI.
     */
    public int watchAdCount;
    public final ContentHolder contentHolder = new ContentHolder(9);

    public BuyHeartDialog() {
        super(true);
        // Gap passed to BoosterLayout.arrange when addLines lays out the counter strip.
        lineSpacing = 50;
    }

    @Override
    public void bindUI() {
        UiLoader.loadFile(this, "ui/dialog/buy_heart_dialog.xml");
    }

    @Override
    public void initProperties() {
        watchAdCount = GameStorage.getInstance().getDailyCount("watchAdGetLives");
    }

    @Override
    public void initUI() {
        ContentHolder holder = this.contentHolder;
        Group box = findActor("contentGroup");
        holder.content = box;
        Image bg = findActor("img");
        ImageButton closeBtn = findActor("close");

        Table lineTable = new Table();
        box.addActor(lineTable);
        ActorLayout.centerVertically(lineTable);

        // The rewarded-ad line is offered only while ads are available and fewer than three were watched
        BuyHeartLine watchAdLine;
        if (!AdManager.isAvailable() || watchAdCount >= 3) {
            // Otherwise the first row falls back to a paid offer of 1 heart for 100 coins.
            watchAdLine = new BuyHeartLine(1, 100);
        } else {
            watchAdLine = new WatchAdLine();
        }

        BuyHeartLine buyLine = new BuyHeartLine(5, 500);

        lineTable.row();
        lineTable.add(watchAdLine);

        lineTable.row();
        lineTable.add(buyLine);

        // The list order is lives, then coins. addLines must run after both items are in the list,
        // and slideIn after addLines has parked the group.
        helperLives = new LifeItem(false);
        lines.add(helperLives);
        addCoinsHelper();
        addLines();
        slideIn();
    }

    public class BuyHeartLine extends ShopRow {
        public final k8_2 widgets = new k8_2();
        public final int heartCount;
        public final int price;

        /**
         * count is the number of hearts granted and cost the coin price shown. The layout is
         * loaded first so that findActor in initUI can resolve the named children.
         */
        public BuyHeartLine(int count, int cost) {
            heartCount = count;
            price = cost;
            UiLoader.load(this, "buyHeartLine");
            // initUI is overridable and is called from the constructor, so WatchAdLine's initUI
            // and addBuyListener take effect during construction.
            initUI();
        }

        public void initUI() {
            k8_2 views = widgets;

            Label numLabel = findActor("numLabel");
            views.a = numLabel;

            ImageLabelButton watchAd = findActor("watchAd");
            views.b = watchAd;

            ImageLabelButton buy = findActor("buy");
            views.c = buy;

            Image img = findActor("img");

            // For count 5 and cost 500, the row reads "x 5" and the button reads "500".
            numLabel.setText("x " + heartCount);
            buy.setText("" + price);

            addBuyListener();
        }

        public void addBuyListener() {
            ((ImageLabelButton) widgets.c).addListener(new BuyClickListener(this));
        }

        public void onBuyClicked() {
            int coins = GameStorage.getInstance().getCoins();
            int price = this.price;

            // A player with exactly the price (500 coins for price 500) can buy, and is left with
            // 0.
            if (coins >= price) {
                // Input stays blocked for the rest of the purchase; the dialog is hidden one
                // second later.
                BuyHeartDialog.this.setCanTouch(false);
                Actor btnIcon = ((ImageLabelButton) widgets.c).icon;
                // This runs as the first step of the coin's action sequence, so coins, lives and
                // the counters change as the animation starts, before the coin moves.
                final Runnable update = new Runnable() {
                    @Override
                    public void run() {
                        GameStorage.getInstance().spendCoins(price);
                        GameStorage storage = GameStorage.getInstance();
                        int lives = storage.getLives() + heartCount;
                        storage.preferences.setInteger("lives", lives, true);
                        BuyHeartDialog.this.disposeHelpers();
                        DataSaver.save();
                        ((ImageLabelButton) widgets.c).setTouchable(Touchable.enabled);
                    }
                };
                SoundPlayer.play("common/sound.buy.success");
                // A coin actor starts at the coin counter's icon, flies for 0.6 s to the centre of
                // the buy button's icon, then removes itself.
                Actor coinActor = ActorFactory.create("coin");
                Vector2 coinPos = BuyHeartDialog.this.helperCoins.getIconStagePosition();
                coinActor.setPosition(coinPos.x, coinPos.y, Align.center);
                ActorLayout.centerOrigin(coinActor);
                getStage().addActor(coinActor);

                // The icon centre is converted to stage coordinates because the coin actor is
                // added to the stage, not to this row.
                Vector2 targetPos = btnIcon.localToStageCoordinates(new Vector2(btnIcon.getWidth() / 2, btnIcon.getHeight() / 2));
                coinActor.addAction(Actions.sequence(
                        Actions.run(update),
                        Actions.moveToAligned(targetPos.x, targetPos.y, Align.center, 0.6f, Interpolation.exp5),
                        Actions.removeActor()
                ));

                addAction(Actions.delay(1, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        BuyHeartDialog.this.hide(onCloseCallback);
                    }
                })));
            } else {
                // With too few coins the strip slides away and the coin shop opens over this
                // dialog, with DispatchTask(6, this) as its close callback.
                SoundPlayer.play("common/sound.button.click");
                BuyHeartDialog.this.slideOut();
                BuyCoinDialog buyCoinDialog = (BuyCoinDialog) new BuyCoinDialog(false).build(BuyHeartDialog.this);
                buyCoinDialog.setCloseCallback(new DispatchTask(6, BuyHeartDialog.this));
            }
        }
    }

    public final class WatchAdLine extends BuyHeartLine {

        public WatchAdLine() {
            // A 1-heart row with price 0; that 0 is what the ad reward passes to spendCoins.
            super(1, 0);
        }

        @Override
        public void initUI() {
            // super.initUI has already attached the listener through this class's addBuyListener,
            // so the watch-ad button is the clickable one; the buy button is then hidden.
            super.initUI();
            ((ImageLabelButton) this.widgets.b).setVisible(true);
            ((ImageLabelButton) this.widgets.c).setVisible(false);
        }

        @Override
        public void addBuyListener() {
            ((ImageLabelButton) this.widgets.b).addListener(new WatchAdClickListener(this));
        }

        @Override
        public void onBuyClicked() {
            final WatchAdLine line = this;
            // Lives are granted only inside the ad's completion runnable. The daily count
            // incremented there is what initUI compares with 3 the next time the dialog is built.
            AdManager.showRewardedAd(new Runnable() {
                @Override
                public void run() {
                    GameStorage.getInstance().spendCoins(line.price);
                    GameStorage storage = GameStorage.getInstance();
                    int lives = storage.getLives() + line.heartCount;
                    storage.preferences.setInteger("lives", lives, true);
                    BuyHeartDialog dialog = BuyHeartDialog.this;
                    dialog.disposeHelpers();
                    DataSaver.save();
                    GameStorage.getInstance().incrementDailyCount("watchAdGetLives");
                    // Closes after 0.2 s; this path runs no coin animation, unlike the paid path's
                    // one-second delay.
                    dialog.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            BuyHeartDialog.this.hide(onCloseCallback);
                        }
                    })));
                }
            }, null);
        }
    }
}
