/*
 * Shows a centered logo on a white background while screen assets load, then switches to
 * LoadingScreen. Building the UI also reads the saved login platform preference, runs a user
 * check, starts the game's tasks and hides the banner. The user check either fetches the stored
 * user by id or saves a new one through the user service, each with its own callback. afterRender
 * polls the asset loader every frame and hands off once loading has finished.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLix.LoginPlatform;

import app.core.AdManager;
import core.SaveUserCallback;
import app.core.GameStorage;
import core.GetUserCallback;
import core.SessionConfig;

import support.ScreenUtil;

import app.prefs.PrefStore;

import api.ApiConfig;

import app.user.GameUserInfo;

import app.debug.ActorLayout;
import app.debug.DebugLog;

public class LogoScreen extends VScreen {
	/**
	 * Logo texture, created in initScreenUIs and released in dispose; the Image only draws it and
	 * does not own it.
	 */
	Texture texture;
	
	public LogoScreen(VGame game) {
		super(game);
	}
	
	@Override
	public void initScreenUIs() {
		texture = new Texture(Gdx.files.internal("libres/logo.png"));
		Image logoImage = new Image(texture);
		ActorLayout.centerInStage(logoImage, stage);
		stage.addActor(logoImage);
		
		loadPlatform();
		initTasks();
		this.setShowBannerBg(false);
		AdManager.setBannerVisible(false);
	}
	
	@Override
	public void clearScreen() {
		// Clears to opaque white every frame, so the area around the logo stays white.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		texture.dispose();
	}
	
	@Override
	public void loadResources() {
		// Starts loading the assets registered under this class's name; afterRender checks each
		// frame whether that loading has finished.
		ScreenUtil.loadAssets(this.getClass().getName());
	}
	
	@Override
	public void afterRender(float delta) {
		// Once assets are loaded, this switches to LoadingScreen and then frees this screen's
		// stage and logo texture.
		if(ScreenUtil.isLoaded()){
			game.setScreen(LoadingScreen.class);
			dispose();
		}
	}
	
	private void loadPlatform() {
		LoginPlatform platform = null;
		PrefStore prefManager = GameStorage.getInstance().settings;
		// The saved code is compared with the codes of four LoginPlatform constants; a missing or
		// unmatched code leaves platform null.
		String platformCode = prefManager.getString("LoginPlatform", null);
		if(platformCode != null) {
			if(platformCode.equals(LoginPlatform.facebook.code)) {
				platform = LoginPlatform.facebook;
			} else if(platformCode.equals(LoginPlatform.gpgs.code)) {
				platform = LoginPlatform.gpgs;
			} else if(platformCode.equals(LoginPlatform.weibo.code)) {
				platform = LoginPlatform.weibo;
			} else if(platformCode.equals(LoginPlatform.gamecenter.code)) {
				platform = LoginPlatform.gamecenter;
			}
		}
		
		if(platform != null && LorroLix.loginService != null) 
			LorroLix.loginService.getClass();
	}
	
	private void initTasks() {
		// The register check runs before game.initTasks, so its user request is issued first.
		checkRegister();
		game.initTasks();
	}
	
	private void checkRegister() {
		SocializeUser socializeUser = GameStorage.getInstance().createUserSnapshot().socializeUser;
		DebugLog.debug("checkRegister() - socializeUser=" + socializeUser);
		
		Integer userId = socializeUser.getId();
		int sessionMode = SessionConfig.mode;
		
		// A positive id means the user was registered before, so it is fetched; a null, zero or
		// negative id leads to saving a fresh snapshot instead.
		if (userId != null && userId > 0) {
			ApiConfig.userService.getUser(socializeUser.getId(), new GetUserCallback());
		} else {
			DebugLog.info("register() - start");
			GameUserInfo userInfo = GameStorage.getInstance().createUserSnapshot();
			socializeUser = userInfo.socializeUser;
			ApiConfig.userService.saveUser(socializeUser, new SaveUserCallback(socializeUser, userInfo));
		}
	}
}
