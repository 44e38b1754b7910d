/*
 * Thicket obstacle with three hit states, drawn by a StateSpriteActor that holds the thicket and
 * one region per state. Each refresh decrements hitCount. At 1 or less the cell can fill, and only
 * then can elements drop or fall from it. After a refresh it floats "barrierExplode2" while two or
 * more hits remain and "barrierExplode" otherwise. On start, with dropsElement set, it places an
 * animal1 element in its own cell.
 */
package element;

import app.core.GameApp;
import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.StateSpriteActor;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.enums.ElementType;

import java.util.HashMap;

public final class Thicket extends BoardElement {

	public int hitCount;

	public Thicket(int x, int y,
			cn.lorrolix.match3.core.enums.ElementType elementType,
			StageHolder stage) {
		super(x, y, elementType, stage);
		this.hitCount = 3;
	}

	@Override
	public final boolean canSwapInto(BoardElement targetElement) {
		return true;
	}

	@Override
	public final BoardElement copy() {
		// The copy is built with the two-argument constructor and attached to the same board view.
		// It then takes this thicket's current hitCount.
		Thicket copy = new Thicket(posX, posY, elementType);
		copy.hitCount = 3;
		copy.attachTo(boardView);

		copy.hitCount = hitCount;

		copyStateTo(this, copy);
		return copy;
	}

	@Override
	public final void onRefresh() {
		super.onRefresh();

		hitCount--;
	}

	@Override
	public final void createRenderer() {
		StateSpriteActor spriteActor = new StateSpriteActor(this);
		spriteActor.thicket = this;

		GameApp app = GameApp.getInstance();
		spriteActor.defaultRegion = app.assets.findRegion("element/eleThicket");
		spriteActor.state2Region = app.assets
				.findRegion("element/eleThicket2");
		spriteActor.state3Region = app.assets
				.findRegion("element/eleThicket3");

		this.renderer = spriteActor;
	}

	@Override
	public final boolean canFallFrom() {
		return this.canFill();
	}

	@Override
	public final boolean canDrop() {
		return this.canFill();
	}

	@Override
	public final boolean canFill() {
		return this.hitCount <= 1;
	}

	@Override
	public final void onRefreshDone() {
		this.showFloatText(hitCount >= 2 ? "barrierExplode2" : "barrierExplode");
	}

	@Override
	public final void onBeforeDrop() {
		SoundPlayer.play("game/sound.explode.barrier");
	}

	@Override
	public final void onStart() {
		if (dropsElement) {
			HashMap<String, String> layerData = new HashMap<String, String>();
			layerData.put("elements", ElementType.animal1.code);
			((GameBoard) this.boardView).createElementAt(posX, posY, layerData);
		}
	}

	/**
	 * This constructor leaves hitCount at 0, so a thicket made this way reports it can fill until
	 * its count is set, as copy does.
	 */
	public Thicket(int x, int y,
			cn.lorrolix.match3.core.enums.ElementType elementType) {
		super(x, y, elementType);
	}
}
