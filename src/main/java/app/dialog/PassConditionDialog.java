/*
 * Pre-level dialog for one level. It shows the title, the targets, an optional win-streak badge, a
 * choosable partner and a pass-level pointer, along with play, watch-ad and buy buttons. Every
 * start path ends in goToGame, which may spend a life and hands the dialog's levelData to
 * GameScreen. That is how the partner choice and extra moves written into levelData here reach the
 * game. The pointer built in initUI is animated later by show().
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.Partner;
import cn.lorrolix.match3.core.entity.ReedSolomonEncoder;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.screens.GameScreen;

import app.actor.TargetItemGroup;
import app.core.AdManager;
import app.core.GameStorage;
import app.debug.ActorLayout;
import app.debug.BoosterLayout;
import app.debug.DistanceUtils;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.hud.items.LifeItem;
import app.widgets.LabelButton;
import app.widgets.SpineActor;
import hud.MenuView;
import ui.screens.LevelMap;
import ui.screens.ShowInfoListener;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.i18n.LanguageProvider;
import app.callback.ErrorCallbackRunnable;
import element.IndexTask;
import app.core.GameApp;
import app.analytics.AnalysisService;
import game.motion.CurveToAction;
import popup.PopupManager;
import android.support.v4.media.a_2;
import com.android.billingclient.api.z_2;

public final class PassConditionDialog extends ShopDialogBase {

	/**
	 * This object is shared with the game screen: movePartner and the reward tasks write the
	 * partner and extra moves into it before goToGame passes it on.
	 */
	public final LevelDataDefinition levelData;
	public final MenuView ui = new MenuView();
	
	public final int level;
	/**
	 * Together with a pass level below 2300, this flag gates the pointer walk and the gift
	 * animation in initUI and show().
	 */
	public final boolean showPointer;
	public SpineActor roleActor;
	/**
	 * Sorted candidate role keys. partners holds one Partner per key in the same order, and
	 * partnerIndex points into both lists.
	 */
	public ArrayList<String> partnerKeys;
	public ArrayList<Partner> partners;
	public int partnerIndex = 0;
	public static final int INITIAL_INDEX = 0;
	public LevelMap pointer;
    
	public PassConditionDialog(LevelDataDefinition levelData,boolean showPointer) {
		super(true);
		this.levelData = levelData;
		this.level = levelData.getLevel();
		this.showPointer = showPointer;
	}


	@Override
	public final void bindListeners() {
		bindClickListener(ui.play, new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				int lives = GameStorage.getInstance().getLives();
				// Same gate as the buy button: no lives, no unlimited-life time left and not a
				// daily challenge opens the life purchase dialog.
				if (lives <= 0 && GameStorage.getInstance().getUnlimitedLifeExpireTime()-System.currentTimeMillis() <= 0 && !levelData.isDailyChallenge()) {
					showPurchaseDialog(PassConditionDialog.this);
				} else {
					// Listeners are cleared so a second tap during the fade cannot start the level
					// twice.
					ui.play.clearListeners();
					hide(new Runnable() {
						@Override
						public void run() {
							goToGame(PassConditionDialog.this);
						}
					});
				}
			}
		});
		
		bindClickListener(ui.watchAd, new WatchAdButtonListener(this));
		
		bindClickListener(ui.buy, new BuyButtonListener(this));
		
		// play the partner's touch animation and sound
		bindClickListener(ui.roleGroup, new Runnable() {
			@Override
			public void run() {
				Partner partner = levelData.getPartner();
				if (partner==null) return;
				if (roleActor == null) return;
				roleActor.setAnimationWithCallback("touch", false, null);
				roleActor.queueAnimation("prepare2", true, 0, null);
				SoundPlayer.play("game/sound.hungry.role."+partner.role);
			}
		});
		
		bindClickListener(ui.next,new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				movePartner(PassConditionDialog.this,1);
			}
		});
		
		bindClickListener(ui.prev,new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				movePartner(PassConditionDialog.this,-1);
			}
		});
		
		bindClickListener(ui.description,new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				new RoleDescriptionDialog().build(getStage());
			}
		});

		ui.close.addListener(new LongPressListener());

	}

	@Override
	public final void initUI() {
		// Actors are looked up by the names used in the layout loaded by bindUI. A name that is
		// not in the layout yields null, which later calls on these fields would dereference.
		ui.coinLabel = (Label) findActor("coinLabel");
		ui.infoLabel = (Label) findActor("infoLabel");
		ui.levelLabel = (Label) findActor("levelLabel");
		ui.buyGroup = (Group) findActor("buyGroup");
		ui.pointerGroup = (Group) findActor("pointerGroup");
		ui.roleGroup = (Group) findActor("roleGroup");
		ui.targetsGroup = (Group) findActor("targetsGroup");
		ui.watchAdGroup = (Group) findActor("watchAdGroup");
		ui.bg = (Image) findActor("bg");
		ui.coin = (Image) findActor("coin");
		ui.buy = (ImageButton) findActor("buy");
		ui.close = (ImageButton) findActor("close");
		ui.description = (ImageButton) findActor("description");
		ui.next = (ImageButton) findActor("next");
		ui.prev = (ImageButton) findActor("prev");
		ui.watchAd = (ImageButton) findActor("watchAd");
		ui.play = (LabelButton) findActor("play");
		ui.winStreak = (SpineActor) findActor("winStreak");
		
		ui.levelLabel.setText(levelData.isDailyChallenge() ? LanguageProvider.get("vstring/title_daily_challenge") : LanguageProvider.format("vstring/game_level",level));
		
		if (levelData.isWinStreak()){
			ui.winStreak.setVisible(true);
			//连胜
			int winStreakLevels = levelData.getWinStreakLevels();
			// Streaks of 1 to 3 use the matching skin, and every streak of 4 or more shares skin
			// 4, so a 7-level streak shows skin 4. A streak below 1 keeps the default skin.
			if (winStreakLevels==1){
				ui.winStreak.setSkin("1");
			}else if (winStreakLevels==2){
				ui.winStreak.setSkin("2");
			}else if (winStreakLevels==3){
				ui.winStreak.setSkin("3");
			}else if (winStreakLevels>=4){
				ui.winStreak.setSkin("4");
			}
			
			ui.winStreak.setAnimationWithCallback("enter", false, null);
			ui.winStreak.queueAnimation("idle", true, 0, null);
		}else{
			ui.winStreak.setVisible(false);
		}

		updateWatchAdButton();
		
		// Sorting gives the arrows a stable order: candidates {C, A} become A then C. partners is
		// then built in that same order, each with its role's move count.
		Set<String> keys = levelData.getCandidatePartners().keySet();
		partnerKeys = new ArrayList<String>(keys);
		Collections.sort(this.partnerKeys);
		
		this.partners=new ArrayList<Partner>();
		for (String role:this.partnerKeys){
			int moves=levelData.getCandidatePartners().get(role);
			Partner partner=new Partner(role, moves);
			partners.add(partner);
		}
		
		ArrayList<TargetItemGroup> targetGroups = new ArrayList<TargetItemGroup>();
		for (TargetPair target : levelData.getPassCondition().getTargets()) {
			TargetItemGroup group = new TargetItemGroup(target);
			targetGroups.add(group);
		}
		
		Group groups = new Group();
		BoosterLayout.arrangeActors(groups, 10, 0, targetGroups.toArray(new TargetItemGroup[0]));
		ui.targetsGroup.addActor(groups);
		
		ActorLayout.centerVertically(groups);

		// setRole also sets partnerIndex through partnerKeys.indexOf, so it must run after
		// partnerKeys is filled.
		setRole(levelData.getPartner().role);
		
		//加载不同关卡的背景图片
		int r=levelData.getLevel()%4;
		String bgRes=null;
		switch (r) {
		case 1:
			bgRes="interface/gameBg2";
			break;
		case 2:
			bgRes="interface/gameBg3";
			break;
		case 3:
			bgRes="interface/gameBg4";
			break;
		default:
			bgRes="interface/gameBg1";
			break;
		}
		Drawable bg = GameApp.get().resources.getDrawable(bgRes);
		ui.bg.setDrawable(bg);
		
		// lineSpacing is set first, then the lives helper is added to lines ahead of the coins
		// helper, and addLines lays them out.
		lineSpacing = 50;
		this.helperLives = new LifeItem(false);
		lines.add(this.helperLives);
		addCoinsHelper();
		addLines();
		slideIn();
		
		//更新左右箭头
		updateArrows();
		
		//加载奖励角色箭头动画
		boolean showPassLevelPointer = showPointer && GameStorage.getInstance().getPassLevel()<2300;
		pointer = new LevelMap();
		// The encoder object is used as a holder: polynomials receives the giftBox actor and
		// galoisField receives the head actor. pointer.levels keeps a reference to it so show()
		// can reach the head.
		ReedSolomonEncoder parts = new ReedSolomonEncoder(null, null);
		pointer.levels = parts;
		pointer.currentLevel = 1;
		UiLoader.loadLayout(pointer, "passLevelPointer");
		pointer.setTransform(false);
		parts.polynomials = pointer.findActor("giftBox");
		Group level1 = pointer.findActor("level1");
		Group level2 = pointer.findActor("level10");
		Group level3 = pointer.findActor("level2");
		Group level4 = pointer.findActor("level3");
		Group level5 = pointer.findActor("level4");
		Group level6 = pointer.findActor("level5");
		Group level7 = pointer.findActor("level6");
		Group level8 = pointer.findActor("level7");
		Group level9 = pointer.findActor("level8");
		Group level0 = pointer.findActor("level9");
		SpineActor gift = pointer.findActor("gift");
		parts.galoisField = pointer.findActor("head");
		int passLevel = GameStorage.getInstance().getPassLevel();
		// With the pointer shown, pass level 23 places the head on 3 and show() later walks it to
		// 4; without the pointer the head starts on 4. A multiple of 10 gives 0, which always
		// becomes 1.
		int levelIndex=passLevel%10;
		// when the pointer is shown, the head starts on the current level and walks to the next one in show()
		if (levelIndex+1<=1 || !showPassLevelPointer) {
			levelIndex=levelIndex+1;
		}
		pointer.currentLevel = levelIndex;
		Vector2 position = pointer.levelPosition(levelIndex);
		SpineActor head = (SpineActor) parts.galoisField;
		head.setPosition(position.x-head.getWidth()/2, position.y);
		((Group) parts.polynomials).addListener(new ShowInfoListener(pointer));
		
		ui.pointerGroup.addActor(pointer);
		ActorLayout.centerHorizontally(pointer,pointer.getParent());
		
	}

	// show the free-moves ad button while today's free views remain, otherwise the coin purchase
	public final void updateWatchAdButton() {
		// Free views are counted per day under watchAdAdd4Moves_, which WatchAdRewardTask
		// increments. With 1 view used the label shows 2 left. From 3 views on, or when no ad is
		// ready, the 300-coin purchase is shown instead.
		int dailyCount = GameStorage.getInstance().getDailyCount("watchAdAdd4Moves_");
		if (dailyCount < 3 && AdManager.isReady()) {
			ui.infoLabel.setText(LanguageProvider.format("vstring/label_today_free_left",3-dailyCount));
			ui.watchAdGroup.setVisible(true);
			ui.buyGroup.setVisible(false);
		} else {
			// The price text matches the 300 coins that BuyButtonListener requires and
			// BuyCompleteTask spends.
			ui.coinLabel.setText("x300");
			ui.watchAdGroup.setVisible(false);
			ui.buyGroup.setVisible(true);
		}
	}


	/**
	 * With three partners, index 0 hides prev and index 2 hides next; with a single partner both
	 * arrows are hidden.
	 */
	public final void updateArrows() {
		ui.prev.setVisible(partnerIndex > 0);
		ui.next.setVisible(partnerIndex < partnerKeys.size()-1);
	}


	/**
	 * A null role keeps the current actor. An unknown role falls back to roleA's skeleton, and
	 * partnerIndex becomes -1 when the role is not in partnerKeys.
	 */
	public final void setRole(String role) {
		if (role==null) return;
		ui.roleGroup.clearChildren();
		String spineName;
		switch (role) {
		case "A":
			spineName = "common/roleA";
			break;
		case "B":
			spineName = "common/roleB";
			break;
		case "C":
			spineName = "common/roleC";
			break;
		case "D":
			spineName = "common/roleD";
			break;
		case "E":
			spineName = "common/roleE";
			break;
		default:
			spineName = "common/roleA";
			break;
		}
		
		roleActor = GameApp.get().spineFactory.createSpine(spineName, 1f);
		roleActor.setScale(0.9f);
		roleActor.setAnimationWithCallback("prepare2", true, null);
		roleActor.setX(ui.roleGroup.getWidth()/2);
		
		ui.roleGroup.addActor(roleActor);
		partnerIndex = partnerKeys.indexOf(role);
	}

	@Override
	public final void bindUI() {
		UiLoader.loadDialog(this,"ui/dialog/passcondition_dialog.xml");
	}

	@Override
	public final void postProcessUI() {
		ActorLayout.alignToStage(ui.close, getStage(), 10);
		ActorLayout.alignToStage(ui.bg, getStage(), 2);
	}

	@Override
	public final void show() {
		setCanTouch(true);
		setColor(Color.CLEAR);
		addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(1, 0.2f)));
		Stage stage = getStage();
		this.addAction(Actions.delay(0.7f,Actions.run(new Runnable() {
			@Override
			public void run() {
				// After 0.7 seconds, a popup for the next level's placement is tried first. The
				// pointer animation runs only when no popup was shown; otherwise the placement is
				// tracked, provided an analytics service exists.
				int passLevel = GameStorage.getInstance().getPassLevel();
				final String interstitialPlacement = a_2.e(passLevel+1, "passcondition_");
				if (!PopupManager.getInstance().showIfAvailable(interstitialPlacement, stage.getRoot(), null)){
					if (showPointer && GameStorage.getInstance().getPassLevel()<2300){
						int currentLevel = GameStorage.getInstance().createUserSnapshot().user.getPassLevel();
						int rangeNumber=currentLevel%10;
						// Pass level 20 gives 0, so touch is locked and the gift task starts a
						// second later. Pass level 23 makes the head walk from 3 to 4.
						if (rangeNumber==0) {
							setCanTouch(false);
							Runnable myTask = new LevelBlockGiftTask(PassConditionDialog.this, stage);
							stage.addAction(Actions.delay(1, Actions.run(myTask)));
						}else {
							final IndexTask task=new IndexTask(1);

							// walk the head to the next level position
							Vector2 nextPosition = pointer.levelPosition(pointer.currentLevel+1);
							float moveDistance=50;
							float moveDuration=0.3f;
							ReedSolomonEncoder parts = pointer.levels;
							CurveToAction curveTo = DistanceUtils.createCurveAction(nextPosition.x-((SpineActor) parts.galoisField).getWidth()/2,nextPosition.y,moveDistance,moveDuration);

							Action action = Actions.sequence(Actions.delay(0.1f),curveTo,
									Actions.delay(0.2f),Actions.run(new z_2(5, pointer, task,false))
							);
							((SpineActor) parts.galoisField).addAction(action);
						}
					}
				}else{
					//analysis
	            	AnalysisService analysis = LorroLix.analysisSevice;
	            	if (analysis!=null){
	            		analysis.track(interstitialPlacement);
	            	}
				}
			}
		})));
	}

	/**
	 * direction is +1 or -1 from the arrows. A move past either end returns before any change to
	 * the role or the arrows.
	 */
	public static void movePartner(PassConditionDialog d, int direction) {
		d.partnerIndex += direction;
		if (d.partnerIndex<0 || d.partnerIndex >= d.partnerKeys.size()) return;
		
		Partner currPartner=d.partners.get(d.partnerIndex);

		LevelDataDefinition levelData=d.levelData;
		Partner partner=levelData.getPartner();
		// Only a different role swaps the actor and writes the partner back to levelData, so the
		// game starts with the partner on screen.
		if (!partner.role.equals(currPartner.role)){
			String role = currPartner.role;
			d.setRole(role);
			levelData.setPartner(currPartner);
		}
		d.updateArrows();
	}

	public static void showPurchaseDialog(PassConditionDialog d) {
		// Slides this dialog out and opens the life purchase dialog on the same stage.
		d.slideOut();
		((BuyHeartDialog) new BuyHeartDialog().build(d.getStage()))
		.setCloseCallback(new ErrorCallbackRunnable(4,d));
	}

	public static Runnable closeCallbackOf(PassConditionDialog d) {
		return d.closeCallback;
	}

	public static void goToGame(PassConditionDialog d) {
		LevelDataDefinition levelData = d.levelData;
		
		//consume a life
		if (!levelData.isDailyChallenge() && !levelData.isUnlimitedLife()) {
			GameStorage gameStorage = GameStorage.getInstance();
			int lives = gameStorage.getLives();
			// The time is stamped only when lives are 8 before the decrement: 8 becomes 7 with a
			// timestamp, 5 becomes 4 without one, and 0 stays 0.
			if (lives == 8) {
				gameStorage.settings.putLong(true, "lastLostLifeTime", System.currentTimeMillis());
			}
			gameStorage.settings.putInteger("lives", Math.max(0, lives - 1), true);
		}
		
		Map<String,Object> data=new HashMap<String,Object>();
		data.put("levelData", levelData);
		GameHolder.get().goScreen(GameScreen.class, data);
	}

	
	@Override
	public final void hide(Runnable callback) {
		// Touch is disabled at once. The callback, which may be null, runs after the 0.2 second
		// fade and before the dialog is removed.
		setCanTouch(false);
		addAction(Actions.sequence(
			Actions.alpha(0, .2f), 
			Actions.run(new HideCallback(callback)),
			Actions.removeActor()
		));
	}
	
}
