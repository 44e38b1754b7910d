/*
 * Shared behaviour for boss elements whose hit counter starts at the level's boss beat count. A
 * refresh from any covered cell is redirected to the master element, which then takes one 5-point
 * hit and plays its hurt animation. onUpdate plays a delayed entry animation, and refreshState
 * zeroes both counters and hides the boss. A boss never fills, never lets elements fall from it,
 * counts as a bubble and is worth 100 base points.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.NumberedSpineActor;
import cn.lorrolix.match3.core.utils.DispatchRunnable;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public abstract class BossBase extends BaseElement {
	/**
	 * Remaining hit points, reduced by 5 on each accepted hit and never below zero.
	 */
	public int beatsLeft;
	public int pendingBeats;

	public BossBase(int x, int y,
			cn.lorrolix.match3.core.enums.ElementType elementType,
			StageHolder stage) {
		super(x, y, elementType, stage);
		// Only this constructor reads the level data; the two-argument constructor does not set
		// either counter.
		this.beatsLeft = board.levelData.getBossBeatTimes();
		this.pendingBeats = beatsLeft;
	}

	public final void playHurtAnimation() {
		// The renderer must be a NumberedSpineActor. "hurt" plays once, then "idle" is queued to
		// loop. Clearing hidden shows the count again.
		NumberedSpineActor spineActor = (NumberedSpineActor) this.renderer;
		spineActor.hidden = false;
		spineActor.spine.setAnimationWithCallback("hurt", false, null);
		spineActor.spine.queueAnimation("idle", true, 0.0f, null);
		spineActor.lastState = 0;
	}

	public BossBase(int x, int y,
			cn.lorrolix.match3.core.enums.ElementType elementType) {
		super(x, y, elementType);
	}

	@Override
	public final void refreshState() {
		super.refreshState();
		this.beatsLeft = 0;
		this.pendingBeats = 0;
		this.setVisible(false);
	}

	@Override
	public final void onRefresh() {
		// a boss covering several cells is hit only once per turn, through its master
		BoardElement master = this.master;
		BossBase boss = (BossBase) (master == null ? this : master);
		// While the boss is in board.bossesHit, further refreshes from any of its cells do nothing.
		if (!board.bossesHit.contains(boss)) {
			SoundPlayer.play("game/sound.boss.beat.1");
			board.bossesHit.add(boss);
			// Both counters drop by 5 and are clamped at zero, e.g. 12 becomes 7, then 2, then 0
			// rather than -3.
			boss.beatsLeft -= 5;
			if (boss.beatsLeft < 0)
				boss.beatsLeft = 0;

			boss.pendingBeats -= 5;
			if (boss.pendingBeats < 0)
				boss.pendingBeats = 0;

			boss.playHurtAnimation();
		}
	}

	@Override
	public final int getBasePoints() {
		return 100;
	}

	@Override
	public final boolean canFill() {
		return false;
	}

	@Override
	public final boolean canFallFrom() {
		return false;
	}

	@Override
	public final void onUpdate() {
		this.updateName();

		// After a 0.5 second delay the count is hidden and "enter" plays once, with a
		// DispatchRunnable built from 8 and the actor as its end callback; "idle" is then queued
		// to loop.
		this.addAction(Actions.sequence(Actions.delay(0.5f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						SoundPlayer.play("game/sound.boss.jump");

						NumberedSpineActor spineActor = (NumberedSpineActor) renderer;
						spineActor.hidden = true;
						spineActor.spine.setAnimationWithCallback("enter", false,
								new DispatchRunnable(8, spineActor));
						spineActor.spine.queueAnimation("idle", true, 0.0f, null);
						spineActor.lastState = 0;
					}
				})));
	}

	@Override
	public final boolean isBubble() {
		return true;
	}

}
