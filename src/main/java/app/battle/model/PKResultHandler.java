/*
 * Settles a PK match on the four players in pkState. onCancel gives the enemy pair +2 and the self
 * pair -1, and onUpdate gives the reverse. Each then applies the deltas to every player's stored
 * score and play count, submits the enemy user's info, plays an outcome sound and centres a
 * full-screen effect whose callback builds the result dialog. onStart and onEnd do nothing.
 */
package app.battle.model;

import cn.lorrolix.pk.core.restful.entities.PKInfo;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.pk.core.utils.PKSubmitHelper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.config.GameConfig;

import app.board.StepListener;

import app.pk.dialog.PkResultDialog;

import app.debug.ActorFactory;
import app.debug.SoundPlayer;

public final class PKResultHandler implements StepListener {
	public BattleContext board;
	public LevelState2 pkState;

	@Override
	public final void onCancel() {
		LevelState2 state = this.pkState;
		// DispatchTask kind 4 later maps a delta of 2 to the "add2" trophy animation and skips
		// deltas of 0 or less.
		state.enemyUser.getState().scoreDelta = 2;
		state.enemyPartner.getState().scoreDelta = 2;
		state.selfUser.getState().scoreDelta = -1;
		state.selfPartner.getState().scoreDelta = -1;

		LevelState2 current = this.pkState;
		PKResultHandler.recordResult(current.enemyUser);
		PKResultHandler.recordResult(current.enemyPartner);
		PKResultHandler.recordResult(current.selfUser);
		PKResultHandler.recordResult(current.selfPartner);

		PKSubmitHelper.submitMyPKInfo(this.pkState.enemyUser.getPkInfo());

		final Actor actor = this.board.rootActor;
		final Runnable onComplete = new Runnable() {
			@Override
			public final void run() {
				new PkResultDialog(PKResultHandler.this.pkState, true).build(PKResultHandler.this.board.stage);
			}
		};
		actor.getClass();
		SoundPlayer.play("pk/sound.pk.success");
		// The effect is centred on half the configured width and height.
		float width = GameConfig.width / 2.0f;
		float x = GameConfig.height / 2.0f;
		final Stage stage = actor.getStage();
		CallbackTask callbackTask = new CallbackTask(0, onComplete);
		// Without a stage, neither the effect nor the result dialog built by its callback appears.
		if (stage != null) {
			ActorFactory.playEffectWithCallback("game/youWin", null, "idle", width, x, stage.getRoot(), callbackTask);
		}
	}

	@Override
	public final void onEnd() {

	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onUpdate() {
		LevelState2 state = this.pkState;
		state.enemyUser.getState().scoreDelta = -1;
		state.enemyPartner.getState().scoreDelta = -1;
		state.selfUser.getState().scoreDelta = 2;
		state.selfPartner.getState().scoreDelta = 2;

		LevelState2 current = this.pkState;
		PKResultHandler.recordResult(current.enemyUser);
		PKResultHandler.recordResult(current.enemyPartner);
		PKResultHandler.recordResult(current.selfUser);
		PKResultHandler.recordResult(current.selfPartner);

		PKSubmitHelper.submitMyPKInfo(this.pkState.enemyUser.getPkInfo());

		final Actor actor = this.board.rootActor;
		final Runnable onComplete = new Runnable() {
			@Override
			public final void run() {
				new PkResultDialog(PKResultHandler.this.pkState, false).build(PKResultHandler.this.board.stage);
			}
		};
		actor.getClass();
		SoundPlayer.play("pk/sound.pk.failed");
		float width = GameConfig.width / 2.0f;
		float x = GameConfig.height / 2.0f;
		final Stage stage = actor.getStage();
		PriorityRunnable priorityRunnable = new PriorityRunnable(0, onComplete);
		if (stage != null) {
			ActorFactory.playEffectWithCallback("game/failed", null, "idle", width, x, stage.getRoot(), priorityRunnable);
		}
	}

	public static void recordResult(PKInfoUser info) {
		PKInfo myInfo = info.getPkInfo();
		// Scores are floored at 0, so a score of 0 with delta -1 stays 0, while 5 with delta 2
		// becomes 7; the play count rises by one every time.
		myInfo.setScore(Math.max(0, myInfo.getScore() + info.getState().scoreDelta));
		myInfo.setPlayTimes(myInfo.getPlayTimes() + 1);
	}
}
