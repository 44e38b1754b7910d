/*
 * Shows loading progress with a localized label, then decides which screen comes first.
 * afterRender updates the bar and label every frame. Once ScreenUtil reports loading finished, it
 * acts a single time, guarded by jumping: it records a start time, stores the banner image and a
 * newStart flag, then chooses the next screen. It goes straight to GameScreen when autoplay names
 * a positive first level; otherwise it goes to MenuScreen, granting debug resources on the very
 * first launch.
 */
package cn.lorrolix.screens;

import app.autoplay.AutoPlayManager;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.jigsaw.utils.JigsawDataHelper;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.config.GameConfig;

import app.core.AdManager;
import app.core.GameStorage;

import hud.ProgressView;

import java.util.HashMap;
import java.util.Map;

import app.core.GameApp;

import app.i18n.LanguageProvider;
import support.ScreenUtil;

import app.debug.SoundPlayer;

import app.widgets.NinePatchProgressBar;

public class LoadingScreen extends VScreen {
    ProgressView ui = new ProgressView();
    boolean jumping;
    String loadingString;

    public LoadingScreen(VGame game) {
        super(game);
    }

    @Override
    public void loadResources() {
        ScreenUtil.startLoading(getClass().getName());
    }

    @Override
    public void afterRender(float deltaTime) {
        float progress = GameApp.getInstance().loader.assets.getProgress();
        ui.progressBar.setProgress(progress);
        // The percentage is truncated: progress 0.456 gives 45.6, cast to 45, so the label reads
        // the loading text followed by " ... 45%".
        ui.loadingLabel.setText(loadingString + " ... " + (int) (progress * 100) + "%");

        boolean over = ScreenUtil.isLoaded();
        if (over && !jumping) {
            ScreenUtil.finishLoading(getClass().getName());
            jumping = true;
            startPlay();
            game.bannerBg = GameApp.getInstance().resources.getImage("core/bannerBg");
            game.putData("newStart", true);
            // An empty level list counts as 0 and fails the test, so autoplay needs a positive
            // first entry. A list starting with 12 opens level 12 directly.
            if (AutoPlayManager.enabled && (AutoPlayManager.levelList.size() > 0 ? (AutoPlayManager.levelList.get(0)) : 0) > 0) {
                int levelId = AutoPlayManager.levelList.size() > 0 ? (AutoPlayManager.levelList.get(0)) : 0;
                LevelDataReaderAgent levelDataReader = new LevelDataReaderAgent();
                LevelDataDefinition levelData = levelDataReader.getLevelData(levelId);
                Map<String, Object> contextMap = new HashMap<>();
                // Uses GameScreen's key, which GameScreen.setContextMap reads to set its level
                // data.
                contextMap.put(GameScreen.key_levelData, levelData);
                GameHolder.get().goScreen(GameScreen.class, contextMap);
            } else {
                // firstPlay defaults to true and is written false right away, so the debug grant
                // and this branch run only on the first launch.
                boolean firstPlay = GameStorage.getInstance().settings.getBoolean("firstPlay", true);
                if (firstPlay) {
                    GameStorage.getInstance().settings.setBoolean("firstPlay", false, true);
                    checkTestReward();
                    foward();
                } else {
                    game.goScreen(MenuScreen.class);
                }
            }
        }
    }

    private void checkTestReward() {
        // In debug mode only, adds 20 stars, 4000 savingCoins, 100000 coins, 20 of every booster
        // type and 20 jigsaw fragments.
        if (GameConfig.debugMode) {
            GameStorage.getInstance().settings.addInt("stars", 20, true);
            GameStorage.getInstance().settings.addInt("savingCoins", 4000, true);
            GameStorage.getInstance().settings.addInt("coins", 100000, true);
            for (BoosterType bt : BoosterType.values()) {
                GameStorage.getInstance().settings.addInt(bt.code, 20, true);
            }
            JigsawDataHelper.getInstance().setJigsawFragments(20);
        }
    }

    private void foward() {
        GameHolder.get().goScreen(MenuScreen.class);
    }


    private void startPlay() {
        GameStorage storage = GameStorage.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        // The start time is overwritten on every completed load.
        storage.settings.setLong(true, "startTime", currentTimeMillis);
    }

    @Override
    public void initAudios() {
        SoundPlayer.playMusic("music.level.bg");
    }


    @Override
    public void initProperties() {
        jumping = false;

        // Fetched here because afterRender builds the label from it on every frame.
        loadingString = LanguageProvider.getString("vstring/label_loading");
    }


    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/loading_screen.xml");
        Group root = stage.getRoot();
        ui.loadingLabel = (Label) root.findActor("loadingLabel");
        Group loadingGroup = (Group) root.findActor("loadingGroup");
        ui.progressBar = (NinePatchProgressBar) root.findActor("progressBar");

        // Hides the banner background and clears the ad-free flag for this screen.
        super.setShowBannerBg(false);
        AdManager.setAdFree(false);
    }
}
