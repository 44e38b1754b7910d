/*
 * Scene group for a PK battle board that, on each frame, refreshes the moves bar from a
 * regenerating combo counter and advances three booster AIs while the battle runs. The counter in
 * pkState gains one charge per 1500 ms, capped at 5, and the bar shows 5 minus the counter.
 * chooseNextElement picks a new random target element type, plays the target spine swap and
 * briefly highlights matching board elements. The BoardEffects methods here do nothing or return
 * null or 0.
 */
package app.battle.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Iterator;

import app.board.BoardEffects;
import app.board.BoardElement;
import app.board.GameContext2;

import app.actor.TargetItemGroup;

import app.widgets.MovesProgressBar;
import app.widgets.SpineActor;

import app.debug.SoundPlayer;

import app.pk.game.PKGameUi;

import cn.lorrolix.pk.core.ui.game.PlayHeadGroup;

import battle.PKBattleContext;

import pk.galvilin.booster.RandomBoosterAi;
import pk.galvilin.booster.UserTargetBoosterAi;

public final class PKBoardGroup extends Group implements BoardEffects {
	public PKGameUi view;
	public GameContext2 board;
	public LevelState2 pkState;
	public PlayHeadGroup boardA;
	public PlayHeadGroup boardB;
	public PlayHeadGroup boardC;
	public PlayHeadGroup boardD;
	public RandomBoosterAi bonusEffects;
	public UserTargetBoosterAi comboEffects;
	public UserTargetBoosterAi sweepEffects;

	public PKBoardGroup(PKBattleContext context) {
		this.pkState = context.model;
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		((MovesProgressBar) this.view.movesProgress).setProgress(5 - this.pkState.comboCount2);

		LevelState2 state = this.pkState;
		// Regeneration uses wall-clock time, not delta: at most one charge per act call, and
		// startTime2 restarts on each tick, so surplus time is dropped; a 2000 ms gap still adds
		// one charge only.
		if (System.currentTimeMillis() - state.startTime2 >= 1500) {
			state.comboCount2 = Math.min(++state.comboCount2, 5);
			state.startTime2 = System.currentTimeMillis();
		}

		// The booster AIs advance only while running, so all three must be set before running
		// becomes true.
		if (this.pkState.running) {
			this.bonusEffects.update(delta);
			this.comboEffects.update(delta);
			this.sweepEffects.update(delta);
		}
	}

	@Override
	public final void addCount(int id) {

	}

	public final void chooseNextElement() {
		SoundPlayer.play("pk/sound.switch.target");

		String str = this.pkState.targetCode;
		ArrayList list = new ArrayList();
		Iterator<String> it = this.pkState.levelData.getBasicElementChance().keySet().iterator();
		while (it.hasNext()) {
			String element = it.next();
			// The current target code is excluded so the new pick differs from it; a null target
			// allows every key.
			if (str == null || !str.equals(element)) {
				list.add(element);
			}
		}
		// With no candidates, for example a level whose only element type is the current target,
		// "A" is used.
		final String selected = list.size() > 0 ? (String) list.get(MathUtils.random(0, list.size() - 1)) : "A";
		// targetCode stays null during the 0.5 s refresh animation and receives the new code only
		// in the delayed action.
		this.pkState.targetCode = null;

		PKGameUi ui = this.view;
		((SpineActor) ui.targetSpine).setAnimationWithCallback("refresh", false, null);
		((SpineActor) ui.targetSpine).queueAnimation("idle", true, 0, null);
		((SpineActor) ui.targetSpine).setSkin(selected);
		addAction(Actions.delay(0.5f, Actions.run(new Runnable() {
			@Override
			public final void run() {
				PKBoardGroup.this.pkState.targetCode = selected;
				System.currentTimeMillis();
			}
		})));

		// Matching elements are flagged active now and cleared by HighlightResetTask after the
		// same 0.5 s delay.
		ArrayList<BoardElement> matches = this.pkState.findElements(selected);
		if (matches.size() > 0) {
			for (BoardElement element : matches) {
				element.active = true;
			}
			addAction(Actions.delay(0.5f, Actions.run(new HighlightResetTask(matches))));
		}
	}

	@Override
	public final void clearAll() {

	}

	@Override
	public final void endAll() {

	}

	@Override
	public final void flush() {

	}

	@Override
	public final TargetItemGroup getAnimation(String key) {
		return null;
	}

	@Override
	public final int getCount(String key) {
		return 0;
	}

	@Override
	public final Vector2 getCellPosition(int id) {
		return null;
	}

	@Override
	public final TargetItemGroup getEffect(int id) {
		return null;
	}

	@Override
	public final Vector2 getTargetPosition() {
		return null;
	}

	@Override
	public final void playAt(int id, int idx) {

	}

	@Override
	public final void prepare() {

	}

	@Override
	public final void removeAt(int id) {

	}

	@Override
	public final synchronized void setLevel(int ii) {

	}

	@Override
	public final void stopAll() {

	}
}
