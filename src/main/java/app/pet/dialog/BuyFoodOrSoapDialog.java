/*
 * Builds a shop dialog for one soap type with rows selling 1, 5 and 10 items. The single-item row
 * can be replaced by a free row that is unlocked by watching an ad. bindUI loads the layout and
 * stores its content group in params, and initUI needs that group, so bindUI must come first.
 * initProperties reads how often the ad reward was claimed, which decides the first row. Each
 * row's click listener calls that row's buy, which either opens a coin-purchase dialog or spends
 * coins, adds soap through PetDataHelper, saves and hides this dialog.
 */
package app.pet.dialog;

import cn.lorrolix.petsystem.enums.SoapType;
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
import com.google.android.gms.internal.ads.sb;

import app.battle.model.ScreenActionTask;
import app.core.AdManager;
import app.core.DataSaver;
import app.core.GameStorage;
import app.debug.ActorLayout;
import app.debug.DialogParams;
import app.debug.SoundPlayer;
import app.debug.ActorFactory;
import app.debug.UiLoader;
import app.dialog.BuyCoinDialog;
import app.dialog.ShopDialogBase;
import app.core.GameApp;
import app.widgets.ImageLabelButton;
import app.widgets.ShopRow;

public final class BuyFoodOrSoapDialog
        extends ShopDialogBase {

    /**
     * Free row built with count 1 and price 0, so the spendCoins call after the ad deducts
     * nothing.
     */
    public final class AdBuyLine
            extends BuyFoodOrSoapDialog.BuyLine {

        @Override
        public final void initUI() {
            // super.initUI ends by calling the overridden bindBuyListener, so the click listener
            // is attached to widgets.b, which is then shown while widgets.c is hidden.
            super.initUI();
            sb lineWidgets = widgets;
            ((ImageLabelButton) lineWidgets.b).setVisible(true);
            ((ImageLabelButton) lineWidgets.c).setVisible(false);
        }

        @Override
        public final void bindBuyListener() {
            ((ImageLabelButton) widgets.b).addListener(new AdBuyLineClickListener(this));
        }

        @Override
        public final void buy() {
            // Reward, counter bump, save and hide all live in the callback handed to
            // AdManager.showAd, so none of them happen unless that callback runs.
            AdManager.showAd(new Runnable() {

                @Override
                public final void run() {
                    GameStorage.getInstance().spendCoins(price);
                    PetDataHelper.getInstance().incrSoapCount(soapType, count);
                    // Bumping this key makes adWatchCount at least 1 the next time initProperties
                    // runs, so initUI then builds a paid single-item row instead.
                    GameStorage.getInstance().incrementDailyCount((new StringBuilder()).append("watchAdFoodOrSoap_").append(soapType.code).toString());
                    BuyFoodOrSoapDialog dialog = BuyFoodOrSoapDialog.this;
                    dialog.disposeHelpers();
                    DataSaver.save();
                    // The hide is queued as a 0.2 second delayed action on the dialog rather than
                    // called directly.
                    dialog.addAction(Actions.delay(0.2F,
                            Actions.run(new Runnable() {

                                @Override
                                public final void run() {
                                    dialog.hide(BuyFoodOrSoapDialog.getCloseCallbackOf(dialog));
                                }
                            })));
                }
            }, null);
        }

        public AdBuyLine(SoapType soaptype) {
            super(soaptype, 1, 0);
        }
    }

    /**
     * One purchasable row holding a soap type, a quantity and a coin price. Its constructor calls
     * initUI, so any subclass overrides run during this constructor and can rely only on fields
     * set here.
     */
    public class BuyLine
            extends ShopRow {

        public void initUI() {
            sb lineWidgets = widgets;
            lineWidgets.a(this);
            ((Image) lineWidgets.d).setDrawable(GameApp.getInstance().assets.getDrawable(soapType.imageName));
            ((Label) lineWidgets.a).setText((new StringBuilder()).append("x ").append(count).toString());
            ((ImageLabelButton) lineWidgets.c).setText((new StringBuilder()).append(price).toString());
            // Called last so the listener is bound after the row's widgets are filled in;
            // AdBuyLine overrides it to bind a different widget.
            bindBuyListener();
        }

        public void bindBuyListener() {
            ((ImageLabelButton) widgets.c).addListener(new BuyLineClickListener(this));
        }

        public void buy() {
            BuyFoodOrSoapDialog dialog = BuyFoodOrSoapDialog.this;
            // Example: with 30 coins a 25-coin row goes ahead. With 20 coins the dialog slides out
            // and a BuyCoinDialog opens centred over it, with nothing spent.
            if (GameStorage.getInstance().getCoins() < price)
                //金币不足
            {
                SoundPlayer.play("common/sound.button.click");
                dialog.slideOut();
                BuyCoinDialog buycoindialog = (BuyCoinDialog) (new BuyCoinDialog(false)).build(dialog);
                buycoindialog.setCloseCallback(new ScreenActionTask(14, dialog));
                buycoindialog.setPosition(dialog.getWidth() / 2.0F - buycoindialog.getWidth() / 2.0F, dialog.getHeight() / 2.0F - buycoindialog.getHeight() / 2.0F);
                ActorLayout.centerVertically(buycoindialog);
                return;
            }
            // Dialog input stays off for the purchase animation; the dialog is hidden 1 second
            // later.
            dialog.setCanTouch(false);
            Actor actor = ((ImageLabelButton) widgets.c).icon;
            // This runnable is first in the coin actor's sequence, so coins are spent, soap added
            // and data saved when the coin starts moving, not when it arrives.
            RunnableAction runnable = Actions.run(new Runnable() {

                @Override
                public final void run() {
                    GameStorage.getInstance().spendCoins(price);
                    PetDataHelper.getInstance().incrSoapCount(soapType, count);
                    dialog.disposeHelpers();
                    DataSaver.save();
                    ((ImageLabelButton) widgets.c).setTouchable(Touchable.enabled);
                }
            });
            SoundPlayer.play("common/sound.buy.success");
            //跳转金币效果
            Actor actor1 = ActorFactory.create("coin");
            Vector2 vector2 = dialog.helperCoins.getIconStagePosition();
            actor1.setPosition(vector2.x, vector2.y, 1);
            ActorLayout.centerOrigin(actor1);
            getStage().addActor(actor1);
            Vector2 vector2_1 = new Vector2(actor.getWidth() / 2.0F, actor.getHeight() / 2.0F);
            vector2_1 = actor.localToStageCoordinates(vector2_1);
            actor1.addAction(Actions.sequence(runnable, Actions.moveToAligned(vector2_1.x, vector2_1.y, 1, 0.6F, Interpolation.exp5), Actions.removeActor()));
            // addAction and getStage here are the row's own inherited methods, so this delayed
            // hide runs among the row's actions, not the dialog's.
            addAction(Actions.delay(1.0F,
                    Actions.run(new Runnable() {
                        @Override
                        public final void run() {
                            dialog.hide(BuyFoodOrSoapDialog.getCloseCallback(dialog));
                        }
                    })));
        }

        public final sb widgets;
        public final SoapType soapType;
        public final int count;
        public final int price;


        public BuyLine(SoapType soaptype, int i, int j) {
            widgets = new sb();
            soapType = soaptype;
            count = i;
            price = j;
            // Fields are assigned before the layout load and initUI because initUI reads soapType,
            // count and price.
            UiLoader.load(this, "buyFoodOrSoapLine");
            initUI();
        }
    }


    @Override
    public final void bindUI() {
        UiLoader.loadUi(this, "ui/dialog/buy_food_or_soap_dialog.xml");
        DialogParams configmanager = params;
        // initUI adds its table to this group, so bindUI must store it first.
        configmanager.contentGroup = (Group) findActor("contentGroup");
        ImageButton imagebutton = (ImageButton) findActor("close");
    }

    @Override
    public final void initProperties() {
        // The key must match the one AdBuyLine.buy increments, "watchAdFoodOrSoap_" followed by
        // soapType.code.
        adWatchCount = GameStorage.getInstance().getDailyCount((new StringBuilder()).append("watchAdFoodOrSoap_").append(soapType.code).toString());
    }

    @Override
    public final void initUI() {
        Table table = new Table();
        ((Group) params.contentGroup).addActor(table);
        ActorLayout.centerVertically(table);
        BuyLine buyline;
        // The free ad row is offered only when an ad is ready and the stored count is still below
        // 1.
        if (AdManager.isAdReady() && adWatchCount < 1) {
            buyline = new AdBuyLine(soapType);
        } else {
            buyline = new BuyLine(soapType, 1, soapType.price);
        }
        // The 5 and 10 rows always charge price5 and price10, whichever first row was chosen.
        BuyLine buyline1 = new BuyLine(soapType, 5, soapType.price5);
        BuyLine buyline2 = new BuyLine(soapType, 10, soapType.price10);
        table.row();
        table.add(buyline);
        table.row();
        table.add(buyline1);
        table.row();
        table.add(buyline2);
        addCoinsHelper();
        addLines();
        slideIn();
    }

    public BuyFoodOrSoapDialog(boolean flag) {
            super(flag);
    }

    /**
     * Both static accessors return the same closeCallback field.
     */
    public static Runnable getCloseCallback(BuyFoodOrSoapDialog buyfoodorsoapdialog) {
            return buyfoodorsoapdialog.closeCallback;
    }

    public static Runnable getCloseCallbackOf(BuyFoodOrSoapDialog buyfoodorsoapdialog) {
            return buyfoodorsoapdialog.closeCallback;
    }

    /**
     * Not assigned in this class; it must be set before initProperties and initUI, which both
     * dereference it.
     */
    public SoapType soapType;
    public int adWatchCount;
    public DialogParams params;

}
