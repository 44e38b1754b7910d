/*
 * Leaf of a plant whose direction is fixed at construction from its element type; it animates and
 * explodes toward that side. A touch and a hurt both play the touch animation for that direction,
 * followed by the matching idle loop. On removal it runs the base removal, plays the
 * covering-explosion sound and starts a directional "leaf1" explode effect at the cell centre on
 * the stage root.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.ActorFactory;
import app.debug.SoundPlayer;
import app.element.view.HardPlantLeafActor;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

public final class HardPlantLeaf extends HardPlantBase {
	public HardPlantLeaf(int x, int y,
			cn.lorrolix.match3.core.enums.ElementType elementType,
			StageHolder stage) {
		super(x, y, elementType, stage);

		// Any type other than the four leaf types keeps the default direction, top.
		if (this.elementType == ElementType.hardPlantLeafUp)
			this.direction = Direction.top;
		else if (this.elementType == ElementType.hardPlantLeafDown)
			this.direction = Direction.bottom;
		else if (this.elementType == ElementType.hardPlantLeafLeft)
			this.direction = Direction.left;
		else if (this.elementType == ElementType.hardPlantLeafRight)
			this.direction = Direction.right;
	}

	@Override
	public final void playNoMatchAnimation() {
		HardPlantLeafActor spineActor = (HardPlantLeafActor) this.renderer;
		HardPlantLeaf plant = (HardPlantLeaf) spineActor.element;

		// Up is the fallback pair when the direction matches none of the four sides.
		String touchAnim = "touchUp", idleAnim = "idleUp";
		if (plant.direction == Direction.top) {
			touchAnim = "touchUp";
			idleAnim = "idleUp";
		} else if (plant.direction == Direction.bottom) {
			touchAnim = "touchDown";
			idleAnim = "idleDown";
		} else if (plant.direction == Direction.left) {
			touchAnim = "touchLeft";
			idleAnim = "idleLeft";
		} else if (plant.direction == Direction.right) {
			touchAnim = "touchRight";
			idleAnim = "idleRight";
		}

		spineActor.animation.playAnimation(touchAnim, false, true);
		spineActor.animation.addAnimation(idleAnim);
	}

	@Override
	public final void onHurt() {
		this.playNoMatchAnimation();
	}

	@Override
	public final BoardElement copy() {
		HardPlantLeaf copy = new HardPlantLeaf(posX, posY, elementType,
				boardView);

		copyStateTo(this, copy);
		return copy;
	}

	@Override
	public final void createRenderer() {
		HardPlantLeafActor spineActor = new HardPlantLeafActor(this);

		this.renderer = spineActor;
	}

	@Override
	public final void removeFromBoard() {
		super.removeFromBoard();

		SoundPlayer.play("game/sound.explode.covering");

		// The name starts as explodeUp, so the empty top branch and any unmatched direction both
		// use it.
		String effectAnim = "explodeUp";
		if (this.direction == Direction.top) {

		} else if (this.direction == Direction.bottom) {
			effectAnim = "explodeDown";
		} else if (this.direction == Direction.left) {
			effectAnim = "explodeLeft";
		} else if (this.direction == Direction.right) {
			effectAnim = "explodeRight";
		}

		// The cell centre is given in stage coordinates, which matches the stage root the effect
		// is placed on.
		Vector2 cell = ((GameBoard) boardView).getCellCenterStage(this.posX,
				this.posY);
		float x = cell.x;
		float y = cell.y;

		Stage stage = ((Group) this.boardView).getStage();
		// When the board view has no stage, the effect is skipped, but the removal and the sound
		// have already happened.
		if (stage != null) {
			ActorFactory.playEffect("game/eleHardPlantLeaf", "leaf1",
					effectAnim, x, y, stage.getRoot(), null);
		}
	}
}
