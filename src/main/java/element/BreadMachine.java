/*
 * Fixed bread machine obstacle: it never fills, never drops and nothing falls from it, though any
 * element may swap into it. Its match count is read from the board's effect counter under the
 * bread target code. A finished refresh plays "open" and returns to "idle". createActor supplies a
 * spine that plays "collect" once, paired with a SpineEleFlyTopEffect mover. removeFromBoard
 * clears the cell at once and shrinks the actor to nothing over 0.4 seconds before removing it.
 */
package element;

import app.core.GameApp;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.BreadMachineActor;
import app.reward.GameBoard;
import app.widgets.SpineActor;
import animation.SpineEleFlyTopEffect;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class BreadMachine extends BoardElement {
	public BreadMachine(int x, int y, ElementType elementType, StageHolder stage) {
		super(x, y, elementType, stage);
	}

	@Override
	public final void playNoMatchAnimation() {
		SoundPlayer.play("game/sound.element.nomatch");
		BreadMachineActor machineActor = (BreadMachineActor) this.renderer;
		// The touch animation plays once and "idle" is queued to follow it.
		machineActor.animation.playAnimation("touch", false, true);
		machineActor.animation.addAnimation("idle");
	}

	@Override
	public final boolean canSwapInto(BoardElement targetElement) {
		return true;
	}

	@Override
	public final BoardElement copy() {
		BreadMachine copy = new BreadMachine(posX, posY, elementType,
				boardView);

		copyStateTo(this, copy);
		return copy;
	}

	@Override
	public final void onRefreshDone() {
		BreadMachineActor machineActor = (BreadMachineActor) this.renderer;
		machineActor.animation.playAnimation("open", false, true);
		machineActor.animation.addAnimation("idle");
	}

	@Override
	public final void onBeforeDrop() {
	}

	@Override
	public final Actor createActor() {
		GameApp app = GameApp.getInstance();
		SpineActor casino = app.spines.createSpine("game/imgBreadMachine", 1);
		casino.setAnimation("collect", false);
		return casino;
	}

	@Override
	public final CollectMover createFlyEffect() {
		return new SpineEleFlyTopEffect();
	}

	@Override
	public final String getImageName() {
		return TargetType.bread.code;
	}

	@Override
	public final void createRenderer() {
		BreadMachineActor dashboardActor = new BreadMachineActor(this);
		this.renderer = dashboardActor;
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
	public final boolean canDrop() {
		return false;
	}

	@Override
	public final int getMatchCount() {
		// The board view must be a GameBoard; the value is whatever count that board holds for the
		// bread code.
		return ((GameBoard) this.boardView).context.getEffects().getCount(
				TargetType.bread.code);
	}

	@Override
	public final boolean isBubble() {
		return true;
	}

	@Override
	public final void removeFromBoard() {
		// The cell is emptied first, so the board sees it as free while the machine is still
		// shrinking.
		board.putElement(this.posX, this.posY, null);
		this.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.4f),
				Actions.removeActor()));
	}
}
