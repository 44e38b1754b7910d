/*
 * Serves one PK battle's parts to board code through the GameContext2 getters: the model as the
 * board state, the board group as effects, the result handler as step listener, the booster panel
 * as cover view and the level stage as stage holder. Every part must be assigned before init,
 * because init calls start, which reads them all without null checks. start also replaces the
 * model's booster usage map and use log with empty ones and marks the model running and started.
 */
package battle;

import app.battle.model.BattleContext;
import app.battle.model.BoosterPanel;
import app.battle.model.DispatchTask;
import app.battle.model.LevelState2;
import app.battle.model.PKBoardGroup;
import app.battle.model.PKResultHandler;
import app.battle.model.ScreenActionTask;
import app.battle.model.LevelStage;
import app.board.BoardEffects;
import app.board.BoardState;
import app.board.CoverView;
import app.board.GameContext2;
import app.board.MessageQueue;
import app.board.PartnerListener;
import app.board.StageHolder;
import app.board.StepListener;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import pk.galvilin.booster.RandomBoosterAi;
import pk.galvilin.booster.UserTargetBoosterAi;

/**
 * The parts of one PK battle as the screen builds them, and the player's board's context; start joins them, sets
 * the AIs going and picks the first target (the board, LevelStage, ends the battle when one side has no hp left).
 */
public class PKBattleContext extends BattleContext implements GameContext2 {
	public LevelState2 model;
	public PKBoardGroup boardGroup;
	public PKTopView topView;
	public BoosterPanel boosterView;
	public PKResultHandler resultHandler;
	public LevelStage levelStage;

	@Override
	public BoardState getBoard() {
		return model;
	}

	@Override
	public BoardEffects getEffects() {
		return boardGroup;
	}

	@Override
	public StepListener getListener() {
		return resultHandler;
	}

	@Override
	public CoverView getView() {
		return boosterView;
	}

	@Override
	public StageHolder getStageHolder() {
		return levelStage;
	}

	/** A PK battle has no message panel. */
	@Override
	public MessageQueue getMessages() {
		return null;
	}

	/** A PK battle has no partners. */
	@Override
	public PartnerListener getFrames() {
		return null;
	}

	@Override
	public Stage getStage() {
		return stage;
	}

	@Override
	public void init() {
		start();
	}

	public void start() {
		level = model;
		boards = boardGroup;
		rootActor = boardGroup;
		// The board group gets the model, the top view's ui and four heads; boardA and boardB are
		// the enemy heads, and boardC and boardD are the player's.
		boardGroup.pkState = model;
		boardGroup.view = topView.ui;
		boardGroup.boardA = topView.enemyUserHead;
		boardGroup.boardB = topView.enemyPartnerHead;
		boardGroup.boardC = topView.selfUserHead;
		boardGroup.boardD = topView.selfPartnerHead;
		model.boosterUsages = new java.util.HashMap();
		model.boosterUseLog = new java.util.ArrayList();
		model.startTime2 = System.currentTimeMillis();
		model.running = true;
		model.started = true;

		// Three AIs follow: the random booster AI for the enemy partner's head, with an empty
		// users list, and target AIs for the player's own two heads.
		RandomBoosterAi partnerAi = new RandomBoosterAi(boardGroup.boardB, this);
		partnerAi.users = new Array<>();
		boardGroup.bonusEffects = partnerAi;
		boardGroup.comboEffects = new UserTargetBoosterAi(boardGroup.boardC, this);
		boardGroup.sweepEffects = new UserTargetBoosterAi(boardGroup.boardD, this);

		// The DispatchTask runs after 3 seconds, then the combo AI is activated with both
		// intervals reset, then the ScreenActionTask runs; chooseNextElement below does not wait
		// for this sequence.
		boardGroup.addAction(Actions.sequence(
				Actions.delay(3f, Actions.run(new DispatchTask(0, boardGroup))),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						boardGroup.comboEffects.active = true;
						boardGroup.comboEffects.resetAttackInterval();
						boardGroup.comboEffects.resetBoosterInterval();
					}
				}),
				Actions.run(new ScreenActionTask(0, boardGroup))));
		boardGroup.chooseNextElement();
	}
}
