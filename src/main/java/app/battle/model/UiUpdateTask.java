/*
 * Kind-switched Runnable for further deferred steps: run() casts target to the type its kind
 * expects and performs one step. Most kinds update UI, such as arming the combo booster, unlocking
 * a dropped board element, dealing out reward items with a staged animation, refreshing the
 * settings head image, or opening the pass-condition dialog with weekend win-streak data. Kind 3
 * instead creates and attaches a series of upload components on its target. Kinds 0 to 13 each
 * need a specific target type, and any other kind expects a BuyFoodDialog.
 */
package app.battle.model;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.ActionRunnable;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.common.api.internal.r0_2;
import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.b0_2;
import com.google.android.gms.measurement.internal.g1_2;
import com.google.android.gms.measurement.internal.y1_2;
import com.google.android.gms.measurement.internal.zzhw;
import com.google.android.gms.measurement.internal.zzoa;
import com.google.android.gms.measurement.internal.zzoy;
import com.google.android.gms.measurement.internal.zzpv;
import com.google.android.gms.measurement.internal.zzpw;

import java.util.ArrayList;

import app.dialog.LotteryDialog;
import app.dialog.PassConditionDialog;
import app.dialog.RewardDialog;
import app.dialog.SettingDialog;
import app.dialog.SupplyDialog;

import app.core.GameStorage;
import app.core.PromotionManager;

import app.debug.UiLoader;

import app.core.GameApp;

import app.board.BoardElement;

import app.reward.GameBoard;
import app.reward.GameResultHandler;

import app.widgets.SpineActor;

import app.actor.RolePanel;
import app.actor.TrailGroup;

import ui.screens.MoreGamesButton;

import app.pet.dialog.BuyFoodDialog;

import app.reward.RewardEntry;

import app.dialog.reward.BoosterARewardItem;
import app.dialog.reward.BoosterBRewardItem;
import app.dialog.reward.BoosterCRewardItem;
import app.dialog.reward.CoinRewardItem;
import app.dialog.reward.Life30RewardItem;
import app.dialog.reward.Life60RewardItem;
import app.dialog.reward.RewardItem;

import pk.galvilin.booster.BoosterAi;

public final class UiUpdateTask implements Runnable {
	public final int kind;
	public final Object target;

	public UiUpdateTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * The two-argument form always builds kind 3 on its first argument; the second argument is not
	 * stored.
	 */
	public UiUpdateTask(zzpv zzpv, zzpw zzpw) {
		this.kind = 3;
		this.target = zzpv;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				BoosterAi booster = ((PKBoardGroup) target).comboEffects;
				booster.active = true;
				booster.resetAttackInterval();
				booster.resetBoosterInterval();
				break;
			case 1:

				zzb zzb = (zzb) target;
				Thread.currentThread();
				zzb.getClass();
				zzb.zza();
				break;
			case 2:

				zaaw zaaw = (zaaw) target;
				zaaw.d.cancelAvailabilityErrorNotifications(zaaw.c);
				break;
			case 3:

				zzpv zzpv = (zzpv) target;
				// Each component is constructed and has zzaw() called before it is assigned, in
				// this fixed order.
				zzpv.zzaX().zzg();
				zzpv.k = new zzhw(zzpv);
				com.google.android.gms.measurement.internal.k_2 store = new com.google.android.gms.measurement.internal.k_2(zzpv);
				store.zzaw();
				zzpv.c = store;
				zzpv.zzi().c = Preconditions.checkNotNull(zzpv.a);
				zzoa zzoa = new zzoa(zzpv);
				zzoa.zzaw();
				zzpv.i = zzoa;
				com.google.android.gms.measurement.internal.e_2 checker = new com.google.android.gms.measurement.internal.e_2(zzpv);
				checker.zzaw();
				zzpv.f = checker;
				y1_2 scheduler = new y1_2(zzpv);
				scheduler.zzaw();
				zzpv.h = scheduler;
				zzoy zzoy = new zzoy(zzpv);
				zzoy.zzaw();
				zzpv.e = zzoy;
				zzpv.d = new b0_2(zzpv);

				// When the two counts differ, only an error is logged; initialisation is still
				// flagged complete before zzam() runs.
				if (zzpv.r != zzpv.s) {
					zzpv.zzaW().zze().zzc("Not all upload components initialized", Integer.valueOf(zzpv.r), Integer.valueOf(zzpv.s));
				}
				zzpv.m.set(true);
				zzpv.zzaW().zzj().zza("UploadController is now fully initialized");
				zzpv.zzam();
				break;
			case 4:

				((Label) target).setText(4);
				break;
			case 5:

				final BoardElement bo = (BoardElement) target;
				// Unlocking comes first, so onElementDropped runs with locked already false.
				bo.locked = false;
				((GameBoard) bo.boardView).elementDropper.onElementDropped(bo);
				break;
			case 6:
				((MoreGamesButton) target).setupAnimations();
				break;
			case 7:

				final RewardDialog rewardDialog = (RewardDialog) target;
				// Each coin reward removes the first slot position, so slotPositions needs at
				// least as many entries as coinRewards; the removed vector is copied before it is
				// used.
				for (int i = 0; i < ((ArrayList<RewardEntry>) rewardDialog.coinRewards).size(); i++) {
					final RewardEntry rewardData = ((ArrayList<RewardEntry>) rewardDialog.coinRewards).get(i);
					Vector2 vector2 = new Vector2((Vector2) rewardDialog.slotPositions.remove(0));
					RewardItem rewardItem = null;
					switch (rewardData.type) {
						case coin:
							rewardItem = new CoinRewardItem(rewardData);
							break;
						case boosterA:
							rewardItem = new BoosterARewardItem(rewardData);
							break;
						case boosterB:
							rewardItem = new BoosterBRewardItem(rewardData);
							break;
						case boosterC:
							rewardItem = new BoosterCRewardItem(rewardData);
							break;
						case unlimitedLife30Min:
							rewardItem = new Life30RewardItem(rewardData);
							break;
						case unlimitedLife60Min:
							rewardItem = new Life60RewardItem(rewardData);
							break;
					}
					rewardItem.getClass();
					UiLoader.load(rewardItem, "rewardItem");

					r0_2 labelRef = rewardItem.numLabelRef;
					// numLabel is looked up after UiLoader.load has built the item, then shows
					// "+count", for example "+50" for a count of 50.
					labelRef.a = (Label) rewardItem.findActor("numLabel");
					Image image = (Image) rewardItem.findActor("bg");
					Image image2 = (Image) rewardItem.findActor("img");
					image2.setDrawable(GameApp.get().drawables.getDrawable(rewardItem.entry.type.image));
					((Label) rewardItem.numLabelRef.a).setText("+" + rewardItem.entry.count);
					rewardItem.setOrigin(1);
					// Items start 20 units above the dialog's spine actor, hidden at scale 0 and
					// alpha 0 and tilted 60 degrees.
					rewardItem.setPosition(((SpineActor) rewardDialog.widgets.d).getX(), 20.0f + ((SpineActor) rewardDialog.widgets.d).getY(), 1);
					rewardItem.setScale(0.0f);
					rewardItem.setRotation(60.0f);
					rewardItem.getColor().a = 0.0f;

					// Item i waits 0.5 + 0.2i s, so the third item (i = 2) waits 0.9 s. It then
					// fades in, grows to 1.3, unwinds the tilt and flies to its slot over 0.4 s,
					// settles to 0.9 and then 1.0, and finally runs its callback.
					rewardItem.addAction(Actions.sequence(Actions.delay(0.5f + i * 0.2f),
							Actions.parallel(
									Actions.alpha(1.0f, 0.4f, Interpolation.pow2Out),
									Actions.scaleTo(1.3f, 1.3f, 0.4f, Interpolation.pow2Out),
									Actions.rotateBy(-60.0f, 0.4f, Interpolation.pow2In),
									Actions.moveToAligned(vector2.x, vector2.y, 1, 0.4f, Interpolation.pow2In)),
							Actions.scaleTo(0.9f, 0.9f, 0.2f),
							Actions.scaleTo(1.0f, 1.0f, 0.1f),
							Actions.run(new g1_2(4, rewardItem))));
					rewardDialog.addActor(rewardItem);
					rewardDialog.rewardActors.add(rewardItem);
				}
				break;
			case 8:
				((LotteryDialog) target).getClass();
				break;
			case 9:

				final SettingDialog settingDialog = (SettingDialog) target;
				String headPicFileName = GameStorage.getInstance().createUserSnapshot().user.getHeadPicFileName();
				// Only file names starting with "head" are used, and only if a drawable exists
				// under common/; otherwise the current image stays.
				if (headPicFileName != null && headPicFileName.startsWith("head")) {
					String path = "common/".concat(headPicFileName);
					if (GameApp.get().drawables.hasDrawable(path)) {
						settingDialog.ui.headImage.setDrawable(GameApp.get().drawables.getDrawable(path));
					}
				}
				break;
			case 10:

				final SupplyDialog supplyDialog = (SupplyDialog) target;
				// The daily watch-ad count is incremented before the dialog hides with its
				// add-3-moves callback.
				GameStorage.getInstance().incrementDailyCount("watchAdAdd3Moves_");
				supplyDialog.hide(supplyDialog.onAdd3Bought);
				break;
			case 11:
				((TrailGroup) target).remove();
				break;
			case 12:
				((Group) ((RolePanel) target).widgets.progressGroup).setVisible(true);
				break;
			case 13:

				final GameResultHandler handler = (GameResultHandler) target;
				LevelDataDefinition levelData = new LevelDataReaderAgent().getLevelData(handler.state.levelId);
				PromotionManager.getInstance();
				// Win-streak data is attached only when both promotion checks pass; the dialog's
				// close callback is ActionRunnable kind 11 on the same handler.
				if (PromotionManager.hasReachedLevel15()) {
					PromotionManager.getInstance();
					if (PromotionManager.isWeekendBonusDay()) {
						levelData.setWinStreak(true);
						levelData.setWinStreakLevels(PromotionManager.getInstance().getWinStreakLevels());
					}
				}
				((PassConditionDialog) new PassConditionDialog(levelData, false).build(handler.screen.getStage()))
						.setCloseCallback(new ActionRunnable(11, handler));
				break;
			default:
				((BuyFoodDialog) target).updateUi();
				break;
		}
	}
}
