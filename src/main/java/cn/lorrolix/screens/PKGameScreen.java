/*
 * Runs a PK battle screen: it receives a level definition and four players through the context
 * map, then builds one battle context that holds the model, the stage, the screen and every view.
 * initScreenUIs creates the level model, a centered board, the level stage, a top view with goals
 * and four player heads, and a bottom booster panel with five boosters. It links them all through
 * that context and then starts the battle. The screen also keeps a normal or paused state for the
 * music, and exposes the level, the context and the board's area to other code.
 */
package cn.lorrolix.screens;

import app.battle.model.BoosterClickListener;
import app.battle.model.BoosterPanel;
import app.battle.model.LevelStage;
import app.battle.model.LevelState2;
import battle.PKBattleContext;
import app.battle.model.PKBoardGroup;
import app.battle.model.PKResultHandler;
import battle.PKTopView;
import battle.PanelCallback;
import app.battle.model.PanelClickListener;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.pk.core.ui.game.PlayHeadGroup;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import app.config.GameConfig;

import app.core.AdManager;

import app.battle.model.BattleContext;

import hud.PKScreenUi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.debug.ActorLayout;
import app.debug.BoosterLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;

import app.pk.game.PKGameUi;

import widgets.GoalPanel;
import app.widgets.MovesProgressBar;

public class PKGameScreen extends VScreen {
	/**
	 * Context map keys read by setContextMap; callers put the level definition and four PKInfoUser
	 * values under these names.
	 */
	public static final String key_levelData = "levelData";
	public static final String key_selfPlayer = "selfPlayer";
	public static final String key_teammatePlayer = "teammatePlayer";
	public static final String key_aiPlayer1 = "aiPlayer1";
	public static final String key_aiPlayer2 = "aiPlayer2";
	
	/**
	 * Values for state: pausing changes state only when it is normal, and resuming always sets it
	 * back to normal.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_PAUSE = 1;
	
	PKScreenUi ui;
	LevelState2 model;
	BattleContext view;
	public BoosterPanel boosterPanel;
	
	private LevelDataDefinition levelData;
	private PKInfoUser selfPlayer;
	private PKInfoUser teammatePlayer;
	
	private PKInfoUser aiPlayer1;
	private PKInfoUser aiPlayer2;
	
	int state;
	/**
	 * Stays 1 when no level data is passed; setContextMap replaces it with the definition's level
	 * number.
	 */
	int level = 1;
	
	public PKGameScreen(VGame game) {
		super(game);
		ui = new PKScreenUi();
	}
	
	@Override
	public void initScreenUIs() {
		super.bindUI("ui/screen/pk_game_screen.xml");
		
		Group root = stage.getRoot();
		Image gameBg = (Image) root.findActor("gameBg");
		
		// A new model for each UI build, with empty event, task and pending item lists, zero
		// elapsed time and turns, and five energy on each side, timed from now.
		LevelState2 model = new LevelState2(levelData);
		model.eventList = new ArrayList<>();
		model.eventMap = new HashMap<>();
		model.taskList = new ArrayList<>();
		model.pendingItems = new ArrayList<>();
		model.elapsedTime = 0;
		model.selfEnergy = 5;
		model.enemyEnergy = 5;
		model.startTime = System.currentTimeMillis();
		model.turnCount = 0;
		this.model = model;
		
		model.enemyUser = this.selfPlayer;
		model.enemyPartner = this.teammatePlayer;
		model.selfUser = this.aiPlayer1;
		model.selfPartner = this.aiPlayer2;
		
		getGame();
		
		// board in the middle of the stage
		PKBattleContext battleContext = new PKBattleContext();
		battleContext.model = model;
		battleContext.stage = stage;
		battleContext.screen = this;
		PKBoardGroup boardGroup = new PKBoardGroup(battleContext);
		boardGroup.pkState = (LevelState2) battleContext.model;
		battleContext.boardGroup = boardGroup;
		// Centers the board on the stage: with a stage 720 wide and a board 600 wide, x = (720 -
		// 600) / 2 = 60, and y is centered the same way.
		boardGroup.setPosition((stage.getWidth() - battleContext.boardGroup.getWidth()) / 2, (stage.getHeight() - battleContext.boardGroup.getHeight()) / 2);
		stage.addActor(battleContext.boardGroup);
		// The player's own match board, under the top view and booster panel added below.
		LevelStage levelStage = new LevelStage(battleContext);
		levelStage.state = (LevelState2) levelStage.level;
		battleContext.levelStage = levelStage;
		stage.addActor(levelStage);
		
		// top view with moves, level and player heads
		PKTopView topView = new PKTopView();
		// The top view's widgets are bound by name after UiLoader loads the topViewPK layout, so
		// each name passed to findActor must exist there, or findActor returns null for that
		// field.
		PKGameUi topUi = new PKGameUi();
		topView.ui = topUi;
		topView.view = battleContext;
		LevelState2 topModel = battleContext.model;
		topView.model = topModel;
		UiLoader.load(topView, "topViewPK");
		topUi.movesProgress = (MovesProgressBar) topView.findActor("movesProgress");
		topUi.levelLabel = (Label) topView.findActor("levelLabel");
		Group goalGroup = (Group) topView.findActor("goalGroup");
		topUi.remindToast = (Group) topView.findActor("remindToast");
		topUi.reminderGroup = (Group) topView.findActor("reminderGroup");
		topUi.roleGroup1 = (Group) topView.findActor("roleGroup1");
		topUi.roleGroup2 = (Group) topView.findActor("roleGroup2");
		topUi.roleGroup3 = (Group) topView.findActor("roleGroup3");
		topUi.roleGroup4 = (Group) topView.findActor("roleGroup4");
		Label infoLabel = (Label) topView.findActor("infoLabel");
		topUi.goal = (GoalPanel) topView.findActor("goal");
		topUi.noticeGroup = topView.findActor("noticeGroup");
		topUi.targetSpine = topView.findActor("targetSpine");
		// When GameConfig.showLevel is set, the level id is shown between tildes, so level 12
		// reads ~12~; otherwise the label is hidden.
		if(GameConfig.showLevel) {
			((Label) topUi.levelLabel).setText("~" + topModel.levelId + "~");
			((Label) topUi.levelLabel).setVisible(true);
		} else {
			((Label) topUi.levelLabel).setVisible(false);
		}
		// One head per player from the model; the direction values match the role groups: 1 enemy
		// partner, 2 enemy user, 3 self user, 4 self partner.
		topView.enemyUserHead = new PlayHeadGroup(topModel.enemyUser, topView);
		topView.enemyPartnerHead = new PlayHeadGroup(topModel.enemyPartner, topView);
		topView.selfUserHead = new PlayHeadGroup(topModel.selfUser, topView);
		topView.selfPartnerHead = new PlayHeadGroup(topModel.selfPartner, topView);
		topView.enemyPartnerHead.direction = 1;
		topView.enemyUserHead.direction = 2;
		topView.selfUserHead.direction = 3;
		topView.selfPartnerHead.direction = 4;
		((Group) topUi.roleGroup1).addActor(topView.enemyPartnerHead);
		((Group) topUi.roleGroup2).addActor(topView.enemyUserHead);
		((Group) topUi.roleGroup3).addActor(topView.selfUserHead);
		((Group) topUi.roleGroup4).addActor(topView.selfPartnerHead);
		// refresh runs only after all four heads are attached, and before the view is positioned
		// and added to the stage.
		topView.refresh();
		battleContext.topView = topView;
		// Pins the top view to the top edge, GameConfig.topMargin below it, and centers it
		// horizontally.
		topView.setPosition((stage.getWidth() - battleContext.topView.getWidth()) / 2, stage.getHeight() - battleContext.topView.getHeight() - GameConfig.topMargin);
		stage.addActor(battleContext.topView);
		
		// booster panel at the bottom
		BoosterPanel boosterPanel = new BoosterPanel();
		boosterPanel.view = battleContext;
		boosterPanel.level = battleContext.model;
		// Holds the booster buttons keyed by each BoosterType's code; the panel keeps a reference
		// to this same map.
		HashMap boosterMap = new HashMap<>();
		boosterPanel.boosterItems = boosterMap;
		UiLoader.load(boosterPanel, "boosterViewPK");
		Group boosterGroup = (Group) boosterPanel.findActor("boosterGroup");
		ImageButton settingButton = (ImageButton) boosterPanel.findActor("setting");
		BoosterType boosterEnergy = BoosterType.boosterEnergy;
		BoosterPanel.BoosterItem energyButton = boosterPanel.new BoosterItem(boosterEnergy);
		BoosterType boosterFreeze = BoosterType.boosterFreeze;
		BoosterPanel.BoosterItem freezeButton = boosterPanel.new BoosterItem(boosterFreeze);
		BoosterType boosterBlackWhite = BoosterType.boosterBlackWhite;
		BoosterPanel.BoosterItem blackWhiteButton = boosterPanel.new BoosterItem(boosterBlackWhite);
		BoosterType boosterRefresh = BoosterType.boosterRefresh;
		BoosterPanel.BoosterItem refreshButton = boosterPanel.new BoosterItem(boosterRefresh);
		BoosterType boosterMagicWand = BoosterType.boosterMagicWand;
		BoosterPanel.BoosterItem magicWandButton = boosterPanel.new BoosterItem(boosterMagicWand);
		boosterMap.put(boosterEnergy.code, energyButton);
		boosterMap.put(boosterFreeze.code, freezeButton);
		boosterMap.put(boosterBlackWhite.code, blackWhiteButton);
		boosterMap.put(boosterRefresh.code, refreshButton);
		boosterMap.put(boosterMagicWand.code, magicWandButton);
		Group buttonRow = new Group();
		// The row itself takes no touches, only its buttons do, so a touch in a gap between
		// buttons reaches the actors behind the row.
		buttonRow.setTouchable(Touchable.childrenOnly);
		BoosterLayout.arrange(buttonRow, 30, 0, energyButton, freezeButton, blackWhiteButton, refreshButton, magicWandButton);
		boosterGroup.addActor(buttonRow);
		// The row is sized to its children only after the buttons are arranged and the row is
		// attached.
		ActorLayout.fitToChildren(buttonRow);
		// Each booster button gets its own listener bound to the panel and to that button; the
		// setting button gets a listener bound to the panel.
		energyButton.addListener(new BoosterClickListener(boosterPanel, energyButton));
		freezeButton.addListener(new BoosterClickListener(boosterPanel, freezeButton));
		blackWhiteButton.addListener(new BoosterClickListener(boosterPanel, blackWhiteButton));
		refreshButton.addListener(new BoosterClickListener(boosterPanel, refreshButton));
		magicWandButton.addListener(new BoosterClickListener(boosterPanel, magicWandButton));
		settingButton.addListener(new PanelClickListener(boosterPanel));
		battleContext.boosterView = boosterPanel;
		this.boosterPanel = boosterPanel;
		// Centered horizontally and raised GameConfig.bottomMargin above the bottom edge.
		boosterPanel.setPosition((stage.getWidth() - battleContext.boosterView.getWidth()) / 2, GameConfig.bottomMargin);
		stage.addActor(battleContext.boosterView);
		battleContext.boosterView.onClose = new PanelCallback(1, battleContext);
		
		// The result handler shares the same context and model as the views.
		PKResultHandler resultHandler = new PKResultHandler();
		resultHandler.board = battleContext;
		resultHandler.pkState = battleContext.model;
		battleContext.resultHandler = resultHandler;
		
		// Set before start, so getView returns this context once the battle is running.
		this.view = battleContext;
		battleContext.start();
		
		// The banner and its background follow the same rule: both are shown unless ads were
		// removed.
		super.setShowBannerBg(!AdManager.isAdsRemoved());
		AdManager.setBannerVisible(!AdManager.isAdsRemoved());
		
		// Analytics calls are skipped when no analysis service is set.
		if(LorroLix.analysisSevice != null) LorroLix.analysisSevice.trackScreen("pk_game");
	}
	
	@Override
	public void setContextMap(Map<String, Object> contextMap) {
		// A null map changes nothing, and each key is read only when present, so absent keys keep
		// their earlier values. initScreenUIs reads these fields, so the map must be set before
		// the UI is built.
		if(contextMap == null) return;
		if(contextMap.containsKey(key_levelData)) {
			levelData = VUtil.getObjectValue(contextMap, key_levelData, null, LevelDataDefinition.class);
			level = levelData.getLevel();
		}
		
		if(contextMap.containsKey(key_selfPlayer)) {
			selfPlayer = VUtil.getObjectValue(contextMap, key_selfPlayer, null, PKInfoUser.class);
		}
		
		if(contextMap.containsKey(key_teammatePlayer)) {
			teammatePlayer = VUtil.getObjectValue(contextMap, key_teammatePlayer, null, PKInfoUser.class);
		}
		
		if(contextMap.containsKey(key_aiPlayer1)) {
			aiPlayer1 = VUtil.getObjectValue(contextMap, key_aiPlayer1, null, PKInfoUser.class);
		}
		
		if(contextMap.containsKey(key_aiPlayer2)) {
			aiPlayer2 = VUtil.getObjectValue(contextMap, key_aiPlayer2, null, PKInfoUser.class);
		}
	}
	
	@Override
	public void back() {
		GameHolder.get().goScreen(MainScreen.class);
	}
	
	@Override
	public void initProperties() {
		state = STATE_NORMAL;
		
		// Reports the level start as text, so level 12 is sent as 12.
		if(LorroLix.analysisSevice !=null)
			LorroLix.analysisSevice.startLevel(""+level);
	}
	
	@Override
	public void initAudios() {
		SoundPlayer.playMusic("music.game.bg");
	}
	
	/**
	 * Music pauses on every call, but state changes only from normal, so any other state is left
	 * as it is.
	 */
	public void eventPause() {
		SoundPlayer.pauseMusic();
		if(state == STATE_NORMAL){
			state = STATE_PAUSE;
		}
	}
	
	/**
	 * Restarts the background music and always sets state back to normal.
	 */
	public void eventResume() {
		SoundPlayer.playMusic("music.game.bg");
		state = STATE_NORMAL;
	}
	
	public void eventGameOver(final boolean isWin){
	}
	
	public int getLevel(){
		return level;
	}
	
	public BattleContext getView() {
		return view;
	}

	/** The board's bounds in stage coordinates, where boosters fly to. */
	public Rectangle getBattleArea() {
		PKBoardGroup board = view.boards;
		return new Rectangle(board.getX() + board.getWidth() / 2, board.getY() + board.getHeight() / 2, board.getWidth(), board.getHeight());
	}
}
