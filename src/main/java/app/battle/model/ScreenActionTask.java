/*
 * Kind-switched Runnable: run() casts target to the type its kind expects and performs one UI or
 * game step. Examples are arming the sweep booster, starting the PK game screen with the matched
 * players, opening the pause dialog and starting an auto-play step. Kind 10 runs a non-null
 * Runnable target, kind 13 does nothing, and any kind outside 0 to 13 expects a
 * BuyFoodOrSoapDialog.
 */
package app.battle.model;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.PKGameScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zact;

import java.util.HashMap;

import app.board.BoardState;
import app.board.GameContext;

import element.FruitElement2;

import app.dialog.LotteryDialog;
import app.dialog.PauseDialog;
import app.dialog.RewardDialog;
import app.dialog.SupplyDialog;

import app.pk.dialog.MatchingDialog;

import app.debug.EventHelper;

import app.actor.RolePanel;

import app.reward.GameBoard;
import app.reward.GameResultHandler;
import app.reward.ResumeGameRunnable;

import hud.DialogView;

import app.pet.dialog.BuyFoodOrSoapDialog;

import app.autoplay.AutoPlayStepTask;

import cn.lorrolix.match3.core.entity.MagicCounter;

import pk.galvilin.booster.BoosterAi;

public final class ScreenActionTask implements Runnable {
	public final int kind;
	public final Object target;

	public ScreenActionTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				PKBoardGroup pk = (PKBoardGroup) target;
				// Kind 0 arms the sweep booster in the same way DispatchTask and UiUpdateTask kind
				// 0 arm the random and combo boosters.
				BoosterAi booster = pk.sweepEffects;
				booster.active = true;
				booster.resetAttackInterval();
				booster.resetBoosterInterval();
				break;
			case 1:

				((zact) target).o.zae(new ConnectionResult(4));
				break;
			case 2:

				((Label) target).setText(3);
				break;
			case 3:

				final MatchingDialog matchingDialog = (MatchingDialog) target;
				// skipScan is set before the screen change; the map carries the level and the four
				// players to PKGameScreen under these keys.
				matchingDialog.skipScan = true;

				final HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("levelData", matchingDialog.levelData);
				map.put("selfPlayer", matchingDialog.myInfo);
				map.put("teammatePlayer", matchingDialog.teammate);
				map.put("aiPlayer1", matchingDialog.rival1);
				map.put("aiPlayer2", matchingDialog.rival2);

				GameHolder.get().goScreen(PKGameScreen.class, map);
				break;
			case 4:
				GameContext context = (GameContext) target;
				GameResultHandler din = context.popups;
				din.getClass();
				// The dialog gets its view and the handler's level state before build; quit
				// resumes the game, and retry runs UiUpdateTask kind 13, which opens the
				// pass-condition dialog for the same handler.
				PauseDialog recoverDialog = new PauseDialog();
				recoverDialog.ui = new DialogView();
				recoverDialog.levelContext = din.state;
				final PauseDialog pauseDialog = (PauseDialog) recoverDialog.build(din.screen.getStage());
				pauseDialog.quitCallback = new ResumeGameRunnable();
				pauseDialog.retryCallback = new UiUpdateTask(13, din);
				break;
			case 5:

				((FruitElement2) target).fruitMode = true;
				break;
			case 6:
				((Actor) ((RewardDialog) target).widgets.b).setVisible(true);
				break;
			case 7:
				((LotteryDialog) target).spinning = false;
				break;
			case 8:
				EventHelper.sendEvents();
				break;
			case 9:
				((SupplyDialog) target).refreshWatchAdState();
				break;
			case 10:

				// A null target makes this kind do nothing.
				final Runnable runnable = (Runnable) target;
				if (runnable != null) {
					runnable.run();
					break;
				}
				break;
			case 11:
				((RolePanel) target).phase = 1;
				break;
			case 12:
				GameBoard gameBoard = (GameBoard) target;
				BoardState boardState = gameBoard.level;
				// The level is marked started before the first auto-play step is executed on the
				// board.
				boardState.started = true;
				MagicCounter counter = boardState.layerCache;
				System.currentTimeMillis();
				counter.getClass();
				new AutoPlayStepTask(gameBoard).execute(null, new com.google.android.gms.ads.internal.util.g_2(12));
				break;
			case 13:
				break;
			default:

				((BuyFoodOrSoapDialog) target).updateUi();
				break;
		}
	}
}
