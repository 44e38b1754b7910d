/*
 * Tests the VIP path with the paid billing shadow. Buying the weekly subscription in the VIP
 * dialog must turn VIP and ad removal on and bring a reward dialog on the main screen. A monthly
 * subscription listed as owned when billing registers must do the same. ShopTest's helpers build
 * the game and the billing service. @After resets the shadow's statics, two other static values
 * and the preferences.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.AdManager;
import app.core.DailyRewardTimer;
import app.core.VipManager;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.screens.MainScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.common.LorroLix;
import hud.MainGame;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import testutil.Headless;

/** VIP from the main screen's VIP button: a paid subscription turns VIP on, ads off, and brings the daily VIP reward. */
@RunWith(GameSandboxRunner.class)
@Config(shadows = ShadowPaidBillingClient.class)
public class VipTest {
    @After
    public void stop() {
        LorroLix.billingService = null;
        ShadowPaidBillingClient.paid = false;
        ShadowPaidBillingClient.owned.clear();
        // Both statics outlive the test, so they are put back to 5000 and 2.
        BuyCoinType.savingCoin.count = 5000;
        DailyRewardTimer.maxRounds = 2;
        ShopTest.deletePreferences();
    }

    @Test
    public void paidSubscriptionMakesVipAndBringsTheDailyReward() {
        MainGame game = ShopTest.newGame();
        // The steps let the new game settle before billing is registered.
        Headless.step(game, 30);
        ShopTest.registerBilling(true);
        Headless.tap(game, Headless.find(game, "vip"));
        BuyVipDialog vip = ShopTest.dialog(game, BuyVipDialog.class);
        Actor weekly = vip.findActor("weekly");
        assertEquals("EUR " + BuyCoinType.weekly.price, ((app.widgets.LabelButton) weekly).label.getText().toString());

        Headless.tap(game, weekly);
        // Polls until the paid view shows and the waiting view is hidden, which is the dialog's
        // state after the shadow's immediate purchase report.
        assertTrue(Headless.until(game, 10, () -> vip.ui.paidView.isVisible() && !vip.ui.waitingView.isVisible()));
        assertEquals(1, VipManager.getOnlineVip2());
        assertTrue(AdManager.isRemoveAds());

        Headless.tap(game, vip.findActor("close"));
        assertTrue(Headless.until(game, 10, () -> vip.getStage() == null));
        // Once VIP is on, the main screen's VIP button is hidden.
        assertFalse(Headless.find(game, "vip").isVisible());

        game.goScreen(MainScreen.class);
        assertTrue(Headless.until(game, 10, () -> game.getCurrScreen() instanceof MainScreen && ShopTest.find(game, RewardDialog.class) != null));
        // vipRewardDate holds today's date in VipManager's format, which shows the daily reward
        // was given today.
        assertEquals(VipManager.getInstance().dateFormat.format(new Date()), VipManager.getInstance().settings.getString("vipRewardDate", null));
    }

    @Test
    public void subscriptionBoughtInAnEarlierRunCountsAtStart() {
        MainGame game = ShopTest.newGame();
        Headless.step(game, 30);
        // The id is added before registration. The check right after registerBilling shows an
        // owned subscription counts with no purchase flow at all.
        ShadowPaidBillingClient.owned.add(BuyCoinType.monthly.produceId);
        ShopTest.registerBilling(true);
        assertEquals(1, VipManager.getOnlineVip2());
        game.goScreen(MainScreen.class);
        assertTrue(Headless.until(game, 10, () -> ShopTest.find(game, RewardDialog.class) != null));
    }
}
