/*
 * Supplies the game's lifecycle hooks to VGame. beforeStart copies config values and stored audio
 * flags into static fields, and start opens the logo screen. dispose persists online time and
 * releases billing and app resources. pause stores the current time so resume can measure the gap
 * and show an interstitial ad after long absences.
 */
package hud;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VGameListener;
import cn.lorrolix.screens.LogoScreen;
import cn.lorrolix.screens.PhaseLoadingScreen;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;

import app.billing.BillingService;
import app.billing.impl.BillingServiceImpl;
import app.common.AppResources;
import app.core.GameApp;
import app.config.GameConfig;
import app.core.AdManager;
import app.core.GameStorage;
import app.debug.ConfigManager;
import app.debug.DebugLog;

/**
 * This class is main game.
 *
 */
public final class MainGame extends VGame {

    public MainGame(VGameListener listener) {
        super(listener);
    }
    
    @Override
    public final void beforeStart() {
        DebugLog.debug("beforeStart()");

        GameApp.gameName = ConfigManager.getInstance().getValue("game_name");
        // The chained assignment sets both debug flags at once; only the exact string "true"
        // enables them.
        GameConfig.debugMode = GameConfig.debug = "true".equals(ConfigManager.getInstance().getValue("debug_mode"));
        GameApp.encryptionKey = ConfigManager.getInstance().getValue("encryption_key");
        app.debug.SoundPlayer.musicEnabled = GameStorage.getInstance().settings.getBoolean("musicOn", true);
        app.debug.SoundPlayer.soundEnabled = GameStorage.getInstance().settings.getBoolean("soundOn", true);
    }

    @Override
    public final void initTasks() {
    }

    @Override
    public final void initLoadingScreen() {
        loadingScreen = new PhaseLoadingScreen(this);
    }

    @Override
    public final void start() {
        super.start();

        setScreen(LogoScreen.class);
    }

    @Override
    public final void dispose() {
        Gdx.app.log("BlastPenguin", "MyGame.dispose()");

        super.dispose();

        GameStorage.getInstance().updateOnlineTime2();

        BillingService billingService = LorroLix.billingService;
        // The cast requires the installed service to be a BillingServiceImpl; the field is then
        // cleared so later reads see null.
        if (billingService != null) ((BillingServiceImpl) billingService).dispose();
        LorroLix.billingService = null;

        GameConfig.disposed = true;

        AppResources.release();

    }


    @Override
    public final void pause() {
        super.pause();

        GameStorage.getInstance().settings.putLong(true, "pauseTime", System.currentTimeMillis());

    }

    @Override
    public final void resume() {
        super.resume();

        // The gap is measured against the stored pauseTime, which defaults to 0 when absent. For
        // example, a pause at 1,000,000 ms and a resume at 1,130,000 ms give 130,000, which is at
        // least 120,000, so the ad shows.
        long actualPause = System.currentTimeMillis() - GameStorage.getInstance().settings.getLong(0L, "pauseTime");
        if (actualPause >= 120000) {
            // 2分钟 120000
            AdManager.showInterstitial();
        }

    }

}
