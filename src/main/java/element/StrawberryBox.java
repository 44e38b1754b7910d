/*
 * Strawberry box that starts with four strips, loses one per refresh and switches its animations
 * to the count that remains. The renderer keeps a direct reference to the box, and onRefresh reads
 * it after decrementing to pick the explosion and the idle loop to return to. The box becomes
 * fillable once one strip or fewer is left, and any element may swap into it. For collection it
 * supplies a one-shot "collect" spine carried by a SpineEleFlyTopEffect.
 */
package element;

import app.core.GameApp;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.StrawberryBoxActor;
import app.widgets.SpineActor;
import animation.SpineEleFlyTopEffect;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class StrawberryBox extends BoardElement {

	/**
	 * Counts down by one per refresh and is carried over by copy.
	 */
	public int stripCount = 4;

	public StrawberryBox(int x, int y,
			cn.lorrolix.match3.core.enums.ElementType elementType,
			StageHolder stage) {
		super(x, y, elementType, stage);
	}

	@Override
	public final BoardElement copy() {
		StrawberryBox copy = new StrawberryBox(this.posX, this.posY,
				this.elementType, boardView);
		copy.stripCount = stripCount;

		copyStateTo(this, copy);
		return copy;
	}

	@Override
	public final void playNoMatchAnimation() {
		SoundPlayer.play("game/sound.element.nomatch");
		StrawberryBoxActor dashboardActor = (StrawberryBoxActor) this.renderer;
		int count = ((StrawberryBox) dashboardActor.element).stripCount;
		String touchAnim;
		String idleAnim;
		// Counts 2 to 4 pick numbered animations; 1, 0 or a negative count falls back to the plain
		// "touch" and "idle".
		if (count == 2) {
			touchAnim = "touch2";
			idleAnim = "idle2";
		} else if (count == 3) {
			touchAnim = "touch3";
			idleAnim = "idle3";
		} else if (count == 4) {
			touchAnim = "touch4";
			idleAnim = "idle4";
		} else {
			touchAnim = "touch";
			idleAnim = "idle";
		}
		dashboardActor.animation.playAnimation(touchAnim, false, true);
		dashboardActor.animation.addAnimation(idleAnim);
	}

	@Override
	public final boolean canSwapInto(BoardElement targetElement) {
		return true;
	}

	@Override
	public final void onRefresh() {
		super.onRefresh();

		this.stripCount--;
		StrawberryBoxActor dashboardActor = (StrawberryBoxActor) this.renderer;
		// play the explosion matching the strips that are left
		int count = dashboardActor.box.stripCount;
		// The explosion is named after the count before the hit, e.g. going from 4 strips to 3
		// plays explode4 and then loops idle3. At 0 no idle is queued, and below 0 nothing plays.
		if (count == 3) {
			dashboardActor.animation.playAnimation("explode4", false, true);
			dashboardActor.animation.addAnimation("idle3");
		} else if (count == 2) {
			dashboardActor.animation.playAnimation("explode3", false, true);
			dashboardActor.animation.addAnimation("idle2");
		} else if (count == 1) {
			dashboardActor.animation.playAnimation("explode2", false, true);
			dashboardActor.animation.addAnimation("idle");
		} else if (count == 0) {
			dashboardActor.animation.playAnimation("explode", false, true);
		}
	}

	@Override
	public final void onRefreshDone() {
	}

	@Override
	public final void onBeforeDrop() {
		SoundPlayer.play("game/sound.explode.barrier");
	}

	@Override
	public final Actor createActor() {
		GameApp app = GameApp.getInstance();
		SpineActor casino = app.spines.createSpine("game/imgStrawberryBox", 1);
		casino.setAnimation("collect", false);
		return casino;
	}

	@Override
	public final CollectMover createFlyEffect() {
		return new SpineEleFlyTopEffect();
	}

	@Override
	public final void createRenderer() {
		StrawberryBoxActor dashboardActor = new StrawberryBoxActor(this);
		dashboardActor.box = this;
		this.renderer = dashboardActor;
	}

	@Override
	public final boolean canFill() {
		return this.stripCount <= 1;
	}
}
