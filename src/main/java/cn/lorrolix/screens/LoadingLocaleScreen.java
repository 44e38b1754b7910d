/*
 * Shows a progress bar while locale values and fonts load, then switches to MenuScreen.
 * initProperties queues "values/" and "freefonts.xml" on the loader. afterRender copies the asset
 * manager's progress to the bar each frame. When ScreenUtil reports loading done, it sets jumping
 * before calling goScreen, so later frames do not switch again.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.scenes.scene2d.Group;

import hud.ButtonHolderView;

import app.core.GameApp;

import support.ScreenUtil;

import app.widgets.NinePatchProgressBar;

public class LoadingLocaleScreen extends VScreen {
    ButtonHolderView ui = new ButtonHolderView();
    boolean jumping;

    public LoadingLocaleScreen(VGame game) {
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

        boolean over = ScreenUtil.isLoaded();
        if (over && !jumping) {
            jumping = true;
            game.goScreen(MenuScreen.class);
        }
    }

    @Override
    public void initProperties() {
        jumping = false;
        GameApp.getInstance().loader.load("values/");
        GameApp.getInstance().loader.load("freefonts.xml");

    }

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/loading_locale_screen.xml");
        Group root = stage.getRoot();
        Group loadingGroup = (Group) root.findActor("loadingGroup");
        ui.progressBar = (NinePatchProgressBar) root.findActor("progressBar");
    }
}
