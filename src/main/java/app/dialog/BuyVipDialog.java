/*
 * Builds the VIP offer dialog from buy_vip_dialog.xml and finds its three state views and its
 * weekly, monthly and yearly buttons by name. initUI shows the paid or the unpaid view and writes
 * each plan's price on its button. A buy click starts the purchase through the billing service
 * with a BuyCoinCallback for that plan. While a purchase is marked as running, further buy clicks
 * and the close button are ignored.
 */
package app.dialog;

import app.billing.impl.BillingServiceImpl;
import app.core.GameStorage;
import app.core.VipManager;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.user.GameUserInfo;
import app.widgets.LabelButton;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.BaseDialog;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

/**
 * Offers the weekly, monthly and yearly VIP subscriptions. While a purchase runs the waiting view
 * shows; BuyCoinCallback switches to the paid view when the billing service reports success.
 */
public final class BuyVipDialog extends BaseDialog {
    /** The dialog's state views. */
    public static final class Views {
        public Actor paidView;
        public Actor unpaidView;
        public Actor waitingView;
    }

    public final Views ui = new Views();
    public GameUserInfo gameUser;
    /**
     * Set when a purchase starts; buy clicks and the close button do nothing while it is true.
     */
    public boolean purchasing;

    public BuyVipDialog() {
        super(true);
    }

    @Override
    public void initProperties() {
        gameUser = GameStorage.getInstance().createUserSnapshot();
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/buy_vip_dialog.xml");
        ui.paidView = findActor("paidView");
        ui.unpaidView = findActor("unpaidView");
        // This view's layout name is "waiting", not "waitingView".
        ui.waitingView = findActor("waiting");
    }

    @Override
    public void initUI() {
        // Only a value of 1 counts as VIP; any other value shows the unpaid view.
        boolean vip = VipManager.getOnlineVip2() == 1;
        ui.paidView.setVisible(vip);
        ui.unpaidView.setVisible(!vip);
        ui.waitingView.setVisible(false);
        setPrice("weekly", BuyCoinType.weekly);
        setPrice("monthly", BuyCoinType.monthly);
        setPrice("yearly", BuyCoinType.yearly);
    }

    private void setPrice(String name, BuyCoinType type) {
        LabelButton button = findActor(name);
        // The fallback is "$" followed by the plan's listed price. The billing service's own price
        // string replaces it whenever getPrice returns non-null.
        String price = "$" + type.price;
        if (LorroLix.billingService != null && ((BillingServiceImpl) LorroLix.billingService).getPrice(type.produceId) != null) {
            price = ((BillingServiceImpl) LorroLix.billingService).getPrice(type.produceId);
        }
        button.setText(price);
    }

    @Override
    public void bindListeners() {
        bindBuy("weekly", BuyCoinType.weekly);
        bindBuy("monthly", BuyCoinType.monthly);
        bindBuy("yearly", BuyCoinType.yearly);
    }

    private void bindBuy(String name, final BuyCoinType type) {
        Actor button = findActor(name);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Ignored clicks play no sound. Without a billing service, buying does nothing.
                if (purchasing || LorroLix.billingService == null) {
                    return;
                }
                SoundPlayer.play("common/sound.button.click");
                // The flag is set and the waiting view shown before purchase is called, so clicks
                // made during the request are dropped.
                purchasing = true;
                ui.waitingView.setVisible(true);
                ((BillingServiceImpl) LorroLix.billingService).purchase(type.produceId, new BuyCoinCallback(BuyVipDialog.this, type));
            }
        });
    }

    @Override
    public void bindCommonListeners() {
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Closing is blocked for the whole purchase.
                if (purchasing) {
                    return;
                }
                SoundPlayer.play("common/sound.button.click");
                hide(closeCallback);
            }
        });
    }
}
