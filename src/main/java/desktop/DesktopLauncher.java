/*
 * Sets up the same registry entries the Android start-up fills, then opens a 540 by 960 window
 * running the game. createGame names the game, starts the bootstrap, marks the platform as desktop
 * and turns crash reporting off, builds the server address table, registers login, share, platform
 * and free-reward services, builds the offer list for billing, and ties the game to an empty notch
 * area.
 */
package desktop;

import api.ApiConfig;
import api.ApiConfigBuilder;
import app.config.GameConfig;
import app.debug.DebugLog;
import app.billing.impl.BillingServiceImpl;
import app.login.LoginChecker;
import cn.lorrolix.entities.BuyCoinType;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.lorrolix.common.LorroLix;
import engine.GameBootstrap;
import hud.MainGame;
import kotlin.jvm.internal.l_2;
import platform.FreeRewardListener;
import platform.NotchParams;
import platform.PlatformServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Runs the game in libGDX's desktop backend with the settings MainActivity makes; billing is registered with no Activity (the Play Billing stand-in needs none), ads and analytics, which need one, stay unset. */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("BlastPenguin");
        config.setWindowedMode(540, 960);
        // Lwjgl3Application takes over the thread and runs the game loop until the window closes.
        new Lwjgl3Application(createGame(), config);
    }

    /** The game with the services and settings that MainActivity sets up, before libGDX starts it. */
    public static MainGame createGame() {
        GameConfig.gameName = "BlastPenguin";
        DebugLog.tag = GameConfig.gameName;
        GameBootstrap.init();
        LorroLix.platform = LorroLix.Platform.desktop;
        // Crash reports stay off here, since their sender depends on a social SDK context the
        // desktop has none of.
        GameConfig.crashReportEnabled = false;

        String baseUrl = "blastpenguin";
        ApiConfigBuilder apiConfig = new ApiConfigBuilder();
        apiConfig.urlMap = new HashMap<>();
        apiConfig.appName = baseUrl;
        String[][] urls = {{"URL_USER", "records/SocializeUser"}, {"URL_REMOTE_CONFIG", "records/RemoteConfig"},
                {"URL_REDEEM_CODE", "records/RedeemCode"}, {"URL_REDEEM_HISTORY", "records/RedeemHistory"},
                {"URL_RANK", "rank/SocializeUser"}, {"URL_PET_INFO", "records/PetInfo"}, {"URL_PET_SYSTEM", "records/PetSystem"},
                {"URL_PK_INFO", "records/PKInfo"}, {"URL_JIGSAW_SYSTEM", "records/JigsawSystem"}, {"URL_JIGSAW_INFO", "records/JigsawInfo"}};
        for (String[] url : urls) {
            // Each key maps to the server root, the app name, api.php, then its path, so URL_RANK
            // ends in blastpenguin/api.php/rank/SocializeUser.
            apiConfig.putUrl(url[0], "http://api.gameserver.example/" + baseUrl + "/api.php/" + url[1]);
        }
        // Published only after every URL is in place, so nothing reads a half-filled table.
        ApiConfig.config = apiConfig;

        LorroLix.loginService = new LoginChecker();
        LorroLix.shareService = new l_2(4);
        LorroLix.platformService = new PlatformServiceImpl();
        FreeRewardListener freeListener = new FreeRewardListener();
        // An empty reward map: no free reward is configured on desktop.
        freeListener.rewardMap = new HashMap<>();
        LorroLix.freeListener = freeListener;

        List<Offer> offersToBuy = new ArrayList<>();
        for (BuyCoinType type : BuyCoinType.values()) {
            // Weekly, monthly and yearly are subscriptions; every other BuyCoinType is a
            // consumable, identified by its produceId.
            boolean subscription = type == BuyCoinType.weekly || type == BuyCoinType.monthly || type == BuyCoinType.yearly;
            offersToBuy.add(new Offer().setType(subscription ? OfferType.SUBSCRIPTION : OfferType.CONSUMABLE).setIdentifier(type.produceId));
        }
        LorroLix.billingService = new BillingServiceImpl(null, offersToBuy);

        NotchParams notch = new NotchParams();
        // An empty rectangle gives a notch area of zero size, leaving the whole window usable.
        notch.notchRect = new Rectangle();
        MainGame game = new MainGame(notch);
        // The notch and the game refer to each other, so the link is made after the game exists.
        notch.game = game;
        return game;
    }
}
