/*
 * Shop dialog for buying one booster type in packs of 1, 5 and 10 with coins. When an ad is loaded
 * and none was watched today, the single pack is earned by watching an ad instead. initProperties
 * reads today's ad-watch count, and initUI uses it to choose the first row. Rows are BoosterLine
 * templates in a vertical scroll table, with a looping help animation for the booster type beside
 * them. A row's purchase either spends coins with a flying-coin animation and closes the dialog
 * after a second, or, when coins are short, slides out and opens the coin shop.
 */
package app.dialog;

import app.core.GameApp;
import app.core.AdManager;
import app.core.DataSaver;
import app.core.GameStorage;
import app.debug.ActorFactory;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.i18n.LanguageProvider;
import app.dialog.BoosterDialogViews;
import app.widgets.ImageLabelButton;
import app.widgets.ShopRow;
import app.widgets.SpineActor;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.utils.ActionRunnable;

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
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.google.android.gms.internal.ads.sb;

public final class BoosterDialog extends ShopDialogBase {

    //region parameters
    public BoosterType boosterType;
    //endregion

    //region variables
    public int adWatchCount;
    //endregion

    public BoosterDialogViews views;

	/**
	 * One shop row built from the "buyBoosterLine" template: the booster image, an "x count" label
	 * and a price button whose listener belongs to this row.
	 */
	public class BoosterLine extends ShopRow {

	    public final BoosterType booster;
	    public final int count, price;

        public final sb itemView = new sb();

        public BoosterLine(BoosterType booster, int count, int price) {
	        this.booster = booster;
	        this.count = count;
	        this.price = price;

            // ui
            UiLoader.loadTemplate(this, "buyBoosterLine");
            // Called from the constructor, so an override such as WatchAdBoosterItem's runs here,
            // before the subclass constructor body.
            initUI();
        }

        public void initUI() {
            itemView.a(this);

            // ui
            ((Image) itemView.d).setDrawable(GameApp.getInstance().images.getDrawable(booster.image));
            ((Label) itemView.a).setText("x " + count);
            ((ImageLabelButton) itemView.c).setText("" + price);
            bindClickListener();
        }

        public void bindClickListener() {
            ((ImageLabelButton) itemView.c).addListener(new CloseButtonListener(this));
        }

        /**
         * Compares stored coins with the row price: with 80 coins a price of 100 leads to the coin
         * shop, while 120 coins pays for it.
         */
        public void purchase() {
            int gold = GameStorage.getInstance().getCoins();
            if (gold >= price) {
                // 扣除金币
                BoosterDialog.this.setCanTouch(false);
                // 动画
                Actor button = ((ImageLabelButton) itemView.c).icon;
                // This runnable is the first step of the fly sequence, so coins are spent, the
                // booster count added and data saved as the coin starts to move, not when it
                // lands.
                RunnableAction callback = Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        GameStorage.getInstance().spendCoins(price);
                        GameStorage.getInstance().addInt(booster.code, count);
                        BoosterDialog.this.disposeHelpers();
                        // save
                        DataSaver.save();
                        ((ImageLabelButton) itemView.c).setTouchable(Touchable.enabled);
                    }
                });
                SoundPlayer.play("common/sound.buy.success");
                Actor coinFly = ActorFactory.createActor("coin");
                // The coin starts at the coin helper's icon and moves for 0.6 s to the centre of
                // the price button's icon, then removes itself. Separately, the dialog hides
                // itself one second after the purchase.
                Vector2 cp = helperCoins.getIconStagePosition();
                coinFly.setPosition(cp.x, cp.y, Align.center);
                ActorLayout.centerOrigin(coinFly);
                getStage().addActor(coinFly);
                Vector2 vec = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
                coinFly.addAction(
                        Actions.sequence(
                                callback,
                                Actions.moveToAligned(vec.x, vec.y, Align.center, 0.6f, Interpolation.exp5),
                                Actions.removeActor()
                        )
                );
                // auto hide dialog
                addAction(Actions.delay(1f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        hide(closeCallback);
                    }
                })));
            } else {
                // 跳转购币界面
                SoundPlayer.play("common/sound.button.click");
                // Not enough coins: this dialog slides out and a BuyCoinDialog opens on the same
                // stage with ActionRunnable(4, this) as its close callback.
                slideOut();
                BuyCoinDialog buyCoinDialog = new BuyCoinDialog(true);
                BuyCoinDialog buyCoinDialogBuild = (BuyCoinDialog) buyCoinDialog.build(BoosterDialog.this.getStage());
                buyCoinDialogBuild.setCloseCallback(
                        new ActionRunnable(4, BoosterDialog.this)
                );
            }
        }

    }

    @Override
	public final void bindUI() {
	    // ui
        UiLoader.load(this, "ui/dialog/buy_booster_dialog.xml");
        // Caches the title label and the content and help groups into views, which initUI reads.
        views.titleLabel = (Label) findActor("titleLabel");
        views.contentGroup = (Group) findActor("contentGroup");
        views.helpGroup = (Group) findActor("helpGroup");
        ImageButton closeButton = (ImageButton) findActor("close");
	}

	@Override
	public final void initProperties() {
	    // get watch count
        String key = "watchAdBooster_" + boosterType.code;
        // Counter keyed by the booster code; WatchAdBoosterItem increments the same key after an
        // ad.
        adWatchCount = GameStorage.getInstance().getDailyCount(key);
	}

	@Override
	public final void initUI() {
        Label titleLabel = (Label) views.titleLabel;
	    titleLabel.setText(LanguageProvider.get(boosterType.name));

	    // vgroup
        Table table = new Table();
        ScrollPane scrollPane = new ScrollPane(table);
        scrollPane.setScrollingDisabled(true, false);
        // Scrolls vertically only and fills contentGroup.
        scrollPane.setSize(((Group) views.contentGroup).getWidth(), ((Group) views.contentGroup).getHeight());
        scrollPane.setPosition(0, 0);
        ((Group) views.contentGroup).addActor(scrollPane);

	    // booster
        BoosterLine b1, b5, b10;
        // The free row appears only when an ad is loaded and today's count is 0; otherwise the
        // single booster is sold at the type's price.
        if (AdManager.isAdLoaded() && adWatchCount < 1) {
            b1 = new WatchAdBoosterItem(boosterType);
        } else {
            b1 = new BoosterLine(boosterType, 1, boosterType.price);
        }
        b5 = new BoosterLine(boosterType, 5, boosterType.price5);
        b10 = new BoosterLine(boosterType, 10, boosterType.price10);
        table.row();
        table.add(b1);
        table.row();
        table.add(b5);
        table.row();
        table.add(b10);

        // coins
        addCoinsHelper();

        // slide in
        addLines();
        slideIn();

        // help
        String helpName = "help/helpBoosterRemoveOne";
        // Bomb and cross boosters have their own help animations; every other type uses the
        // remove-one animation.
        if (boosterType == BoosterType.boosterBomb) {
            helpName = "help/helpBoosterBomb";
        } else if (boosterType == BoosterType.boosterCross) {
            helpName = "help/helpBoosterCross";
        }
        // Loops the "help" animation at 0.7 scale, centred vertically in helpGroup.
        SpineActor sk = GameApp.getInstance().spines.createSpine(helpName, 1f);
        sk.setScale(0.7f);
        sk.setAnimationWithCallback("help", true, null);
        ((Group) views.helpGroup).addActor(sk);
        ActorLayout.centerVertically(sk);
	}
	
	public BoosterDialog(boolean autoClose) {
		super(autoClose);
	}

    /**
     * Free single-booster row: its price is 0, it shows the button cast from itemView.b instead of
     * the price button, and purchase plays an ad instead of spending coins.
     */
    public final class WatchAdBoosterItem extends BoosterLine {

        public WatchAdBoosterItem(BoosterType booster) {
            super(booster, 1, 0);
        }

        @Override
        public final void initUI() {
            super.initUI();
            ((ImageLabelButton) itemView.b).setVisible(true);
            ((ImageLabelButton) itemView.c).setVisible(false);
        }

        @Override
        public final void bindClickListener() {
            ((ImageLabelButton) itemView.b).addListener(new ActionButtonListener(this));
        }

        @Override
        public final void purchase() {
            // After the ad this grants the booster (count is 1) and bumps today's watch count, so
            // the next opening shows the paid row. It then saves and hides the dialog after 0.2 s;
            // null is passed as the second runnable.
            AdManager.showAd(new Runnable() {
                @Override
                public void run() {
                    // booster & daily count
                    GameStorage.getInstance().addInt(booster.code, count);
                    String key = "watchAdBooster_" + booster.code;
                    GameStorage.getInstance().incrementDailyCount(key);
                    // auto hide dialog
                    BoosterDialog.this.disposeHelpers();
                    DataSaver.save();
                    BoosterDialog.this.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            hide(closeCallback);
                        }
                    })));
                }
            }, null);
        }

    }

}
