package battle;

import app.battle.model.BattleContext;
import app.battle.model.BoosterPanel;
import app.battle.model.DispatchTask;
import app.battle.model.LevelState2;
import app.battle.model.PKBoardGroup;
import app.battle.model.PKResultHandler;
import app.battle.model.ScreenActionTask;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import pk.galvilin.booster.RandomBoosterAi;
import pk.galvilin.booster.UserTargetBoosterAi;

/**
 * The parts of one PK battle as the screen builds them; start joins them and sets the AIs going.
 */
public class PKBattleContext extends BattleContext {
	public LevelState2 model;
	public PKBoardGroup boardGroup;
	public PKTopView topView;
	public BoosterPanel boosterView;
	public PKResultHandler resultHandler;

	public void start() {
		level = model;
		boards = boardGroup;
		rootActor = boardGroup;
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

		RandomBoosterAi partnerAi = new RandomBoosterAi(boardGroup.boardB, this);
		partnerAi.users = new Array<>();
		boardGroup.bonusEffects = partnerAi;
		boardGroup.comboEffects = new UserTargetBoosterAi(boardGroup.boardC, this);
		boardGroup.sweepEffects = new UserTargetBoosterAi(boardGroup.boardD, this);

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
	}
}
