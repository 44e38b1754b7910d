/*
 * Tests the coin shop and the starter pack under GameSandboxRunner with the billing shadow
 * installed. Without registerBilling(true), no paid client is set up, and a buy grants nothing.
 * With it, a BillingServiceImpl built on a Robolectric Activity uses the shadow, which reports
 * each purchase paid. VipTest reuses the static helpers here. @After clears the billing service,
 * the paid flag and the preferences folder.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.billing.impl.BillingServiceImpl;
import app.core.GameStorage;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.screens.MainScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.common.LorroLix;
import hud.MainGame;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import testutil.Headless;

/** The coin shop from the main screen's coin item, buying through the billing service (Robolectric gives it its Activity). */
@RunWith(GameSandboxRunner.class)
@Config(shadows = ShadowPaidBillingClient.class)
public class ShopTest {
    private MainGame game;

    @Before
    public void start() {
        game = newGame();
    }

    /** Headless.newGame with no saved settings on disk either: the harness's other class loader (plain JUnit) shares the preferences folder. */
    static MainGame newGame() {
        // The preferences are deleted before newGame, so the game starts with no saved settings.
        Headless.start();
        deletePreferences();
        return Headless.newGame();
    }

    /** Leaves no settings on disk for the tests of the other class loader. */
    static void deletePreferences() {
        // The folder is named after this JVM's process id, for example ".prefs-test-1234/", so
        // only this process's preferences are removed.
        Gdx.files.external(".prefs-test-" + ProcessHandle.current().pid() + "/").deleteDirectory();
    }

    /** Registers the billing service as MainActivity does; paid makes the test's client report every purchase paid. */
    static void registerBilling(boolean paid) {
        ShadowPaidBillingClient.paid = paid;
        List<Offer> offers = new ArrayList<>();
        for (BuyCoinType type : BuyCoinType.values()) {
            // weekly, monthly and yearly are offered as subscriptions, and every other type as a
            // consumable.
            boolean subscription = type == BuyCoinType.weekly || type == BuyCoinType.monthly || type == BuyCoinType.yearly;
            offers.add(new Offer().setType(subscription ? OfferType.SUBSCRIPTION : OfferType.CONSUMABLE).setIdentifier(type.produceId));
        }
        // setup() drives the Activity through its creation steps before it is handed to the
        // billing service. This replaces any service set earlier.
        LorroLix.billingService = new BillingServiceImpl(Robolectric.buildActivity(Activity.class).setup().get(), offers);
    }

    @After
    public void stop() {
        LorroLix.billingService = null;
        ShadowPaidBillingClient.paid = false;
        deletePreferences();
    }

    private BuyCoinDialog openShop() {
        MainScreen screen = (MainScreen) game.getCurrScreen();
        Headless.tap(game, screen.getMyCoinItem());
        BuyCoinDialog dialog = dialog(game, BuyCoinDialog.class);
        // Steps after the dialog is found, so its pack items and prices are in place before the
        // test reads them.
        Headless.step(game, 15);
        return dialog;
    }

    /** The dialog of that type on the current screen's stage, or null. */
    static <T extends Actor> T find(MainGame game, Class<T> type) {
        // Searches only the stage's top-level actors and returns the first match in stage order.
        // Nested actors are not searched.
        for (Actor actor : game.getCurrScreen().getStage().getActors()) {
            if (type.isInstance(actor)) return type.cast(actor);
        }
        return null;
    }

    static <T extends Actor> T dialog(MainGame game, Class<T> type) {
        T dialog = find(game, type);
        if (dialog == null) throw new AssertionError("no " + type.getSimpleName());
        return dialog;
    }

    private static String price(BuyCoinDialog.CoinPackItem item) {
        return item.rewardView.buyButton.label.getText().toString();
    }

    @Test
    public void shopShowsPacksAndARefusedPurchaseGrantsNothing() {
        int coins = GameStorage.getInstance().getCoins();
        BuyCoinDialog shop = openShop();
        // Packs are listed from coins6 down to coins1, so index 5 is coins1.
        BuyCoinType[] order = {BuyCoinType.coins6, BuyCoinType.coins5, BuyCoinType.coins4, BuyCoinType.coins3, BuyCoinType.coins2, BuyCoinType.coins1};
        assertEquals(order.length, shop.coinTable.getChildren().size);
        for (int i = 0; i < order.length; i++) {
            BuyCoinDialog.CoinPackItem item = (BuyCoinDialog.CoinPackItem) shop.coinTable.getChildren().get(i);
            assertEquals(order[i], item.coinType);
            // Without the paid client, each label shows "$" followed by the BuyCoinType price.
            assertEquals("$" + order[i].price, price(item));
        }
        BuyCoinDialog.CoinPackItem pack = (BuyCoinDialog.CoinPackItem) shop.coinTable.getChildren().get(5);
        Headless.tap(game, pack.rewardView.buyButton);
        assertTrue(Headless.until(game, 10, () -> !shop.views.d.isVisible()));
        // The refused purchase leaves the balance as it was.
        assertEquals(coins, GameStorage.getInstance().getCoins());
        Headless.tap(game, shop.close);
        assertTrue("shop closes", Headless.until(game, 5, () -> shop.getStage() == null));
    }

    @Test
    public void paidPurchaseGrantsTheCoinsOnce() {
        registerBilling(true);
        int coins = GameStorage.getInstance().getCoins();
        BuyCoinDialog shop = openShop();
        BuyCoinDialog.CoinPackItem pack = (BuyCoinDialog.CoinPackItem) shop.coinTable.getChildren().get(5);
        // With the shadow active, the label uses its "EUR " price. Index 5 is coins1, priced 0.99.
        assertEquals("EUR 0.99", price(pack));
        Headless.tap(game, pack.rewardView.buyButton);
        assertTrue(Headless.until(game, 10, () -> !shop.views.d.isVisible()));
        // Extra steps after the flow ends, so a second grant of the same purchase would show in
        // the balance.
        Headless.step(game, 15);
        // The balance rises by exactly one coins1 pack.
        assertEquals(coins + BuyCoinType.coins1.count, GameStorage.getInstance().getCoins());
    }

    @Test
    public void paidStarterPackGrantsItsRewardsOnce() {
        registerBilling(true);
        Headless.step(game, 30);
        int coins = GameStorage.getInstance().getCoins();
        Headless.tap(game, Headless.find(game, "beginnerPack"));
        BeginnerPackDialog pack = dialog(game, BeginnerPackDialog.class);
        assertEquals("EUR " + BuyCoinType.beginnerPack.price, pack.views.buyButton.label.getText().toString());
        Headless.tap(game, pack.views.buyButton);
        assertTrue(Headless.until(game, 10, () -> find(game, RewardDialog.class) != null));
        RewardDialog rewards = find(game, RewardDialog.class);
        assertTrue(Headless.until(game, 10, () -> rewards.widgets.b.isVisible()));
        Headless.tap(game, rewards.widgets.b);
        assertTrue(Headless.until(game, 10, () -> rewards.getStage() == null));
        Headless.step(game, 30);
        // The starter pack adds 2000 coins in all once its rewards are collected.
        assertEquals(coins + 2000, GameStorage.getInstance().getCoins());
        // A value of 1 on the stored user marks the starter pack as bought.
        assertEquals(Integer.valueOf(1), GameStorage.getInstance().createUserSnapshot().user.getBeginnerPack());
    }
}
