/*
 * Pause menu shown over a level that loads its layout from XML and wires the music and sound
 * toggles and the quit and retry buttons. It acts on a BoardState that the opener must set in
 * levelContext before any button is pressed. The music and sound icons come in on/off pairs with
 * one visible at a time, kept in step with the static SoundPlayer flags and saved to the
 * "_gameSetting" preferences. In a daily challenge, quit and retry change screens at once. In a
 * normal level, both hand off to a QuitLevelDialog that takes quitCallback or retryCallback as its
 * clearCallback and replaces this dialog.
 */
package app.dialog;

import cn.lorrolix.frame.BaseDialog;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.DailyChallengeScreen;
import cn.lorrolix.screens.GameScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.board.BoardState;
import app.core.AdManager;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.engine.PreferenceFactory;
import hud.DialogView;
import app.widgets.IconButton;

import java.util.HashMap;

public final class PauseDialog extends BaseDialog {
	public DialogView ui;
	
	/**
	 * Not run here; passed as clearCallback to the QuitLevelDialog that quit opens in a normal
	 * level.
	 */
	public Runnable quitCallback;
	/**
	 * Passed as clearCallback to the QuitLevelDialog that retry opens outside a daily challenge.
	 */
	public Runnable retryCallback;
	public BoardState levelContext;

	@Override
	public void bindUI() {
		UiLoader.load(this, "ui/dialog/pause_dialog.xml");
		ui.quitButton = (IconButton) findActor("quit");
		ui.retryButton = (IconButton) findActor("retry");
		ui.musicOffIcon = (Image) findActor("musicOff");
		ui.musicOnIcon = (Image) findActor("musicOn");
		ui.soundOffIcon = (Image) findActor("soundOff");
		ui.soundOnIcon = (Image) findActor("soundOn");
		ImageButton closeButton = (ImageButton) findActor("close");
	}

	@Override
	public void initUI() {
		// The on icon is visible while the feature is enabled, so the visible icon is always the
		// one whose click turns it the other way.
		if (SoundPlayer.musicEnabled) {
			ui.musicOnIcon.setVisible(true);
			ui.musicOffIcon.setVisible(false);
		} else {
			ui.musicOnIcon.setVisible(false);
			ui.musicOffIcon.setVisible(true);
		}
		
		if (SoundPlayer.soundEnabled) {
			((Image) ui.soundOnIcon).setVisible(true);
			((Image) ui.soundOffIcon).setVisible(false);
		} else {
			((Image) ui.soundOnIcon).setVisible(false);
			((Image) ui.soundOffIcon).setVisible(true);
		}
	}

	@Override
	public void bindListeners() {
		// A visible music-on icon means music is enabled, so clicking it turns music off, swaps
		// the pair, pauses the track and stores musicOn as false.
		ui.musicOnIcon.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				SoundPlayer.musicEnabled = false;
				ui.musicOnIcon.setVisible(false);
				ui.musicOffIcon.setVisible(true);
				SoundPlayer.pauseMusic();
				PreferenceFactory.getPreferences("_gameSetting").putBoolean("musicOn", false, true);
				SoundPlayer.musicEnabled = false;

				super.clicked(event, x, y);
			}
		});
		
		// Reverse of the handler above: it restarts the background track looping and stores
		// musicOn as true.
		ui.musicOffIcon.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				SoundPlayer.musicEnabled = true;
				ui.musicOnIcon.setVisible(true);
				ui.musicOffIcon.setVisible(false);
				SoundPlayer.playMusic("music.game.bg", true);
				PreferenceFactory.getPreferences("_gameSetting").putBoolean("musicOn", true, true);
				SoundPlayer.musicEnabled = true;
				super.clicked(event, x, y);
			}
		});
		
		
		((Image) ui.soundOnIcon).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				// Sound toggles change only the flag, the icons and the stored setting; unlike
				// music, nothing is paused or started.
				SoundPlayer.soundEnabled = false;
				((Image) ui.soundOnIcon).setVisible(false);
				((Image) ui.soundOffIcon).setVisible(true);
				PreferenceFactory.getPreferences("_gameSetting").putBoolean("soundOn", false, true);
				SoundPlayer.soundEnabled = false;
				super.clicked(event, x, y);
			}
		});
		
		((Image) ui.soundOffIcon).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				SoundPlayer.soundEnabled = true;
				((Image) ui.soundOnIcon).setVisible(true);
				((Image) ui.soundOffIcon).setVisible(false);
				PreferenceFactory.getPreferences("_gameSetting").putBoolean("soundOn", true, true);
				SoundPlayer.soundEnabled = true;
				super.clicked(event, x, y);
			}
		});
		
		ui.quitButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				
				// levelContext is dereferenced here, so it must be set before the dialog can be
				// clicked.
				if(levelContext.levelData.isDailyChallenge()){
					// Stops the current track before leaving; null means none is playing.
					String name = SoundPlayer.currentMusic;
					if(name!=null){
						SoundPlayer.stopMusic(name);
					}
					
					AdManager.showInterstitial();
					
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("autoMoveToNextChallenge", false);
					GameHolder.get().goScreen(DailyChallengeScreen.class, params);
				}else{
					// The stage is read before remove() below, because a removed actor no longer
					// has a stage; if the dialog is already detached, no confirmation opens but
					// the dialog still removes itself.
					Stage stage = getStage();
					if(stage!=null){
						QuitLevelDialog dialog = (QuitLevelDialog) new QuitLevelDialog(levelContext).build(stage);
						dialog.clearCallback = quitCallback;
						ActorLayout.centerInStage(dialog, stage);
					}

					PauseDialog.this.remove();
				}
			}
		});
		
		((IconButton) ui.retryButton).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				
				if(levelContext.levelData.isDailyChallenge()){
					String name = SoundPlayer.currentMusic;
					if(name!=null){
						SoundPlayer.stopMusic(name);
					}
					
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("levelData", levelContext.levelData);
					// Restarts the same level by opening a new GameScreen with the current
					// levelData, with no interstitial, unlike quit.
					GameHolder.get().goScreen(GameScreen.class, params);
				}else{				
					Stage stage = getStage();
					if(stage!=null){
						QuitLevelDialog dialog = (QuitLevelDialog) new QuitLevelDialog(levelContext).build(stage);
						// Same confirmation as quit, but confirming hands on retryCallback
						// instead.
						dialog.clearCallback = retryCallback;
						ActorLayout.centerInStage(dialog, stage);
					}
					
					PauseDialog.this.remove();
				}
			}
		});
	}
	
	@Override
	public String getGrayBgImageName() {
		return "interface/grayBg3";
	}
}
