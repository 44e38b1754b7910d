/*
 * Central plant element that takes its facing from an adjacent leaf and animates toward that side.
 * onUpdate checks the left, right, top and bottom neighbours, takes the direction of a leaf lying
 * on the side it points to, and then loops the matching idle animation. If no such leaf is found,
 * the previous direction stays, which is top by default. Being hurt replays the touch animation.
 * createActor builds a one-shot collect spine that a SpineEleFlyTopEffect carries.
 */
package element;

import app.core.GameApp;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.element.view.HardPlantActor;
import app.widgets.SpineActor;
import animation.SpineEleFlyTopEffect;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class HardPlant extends HardPlantBase {

	public HardPlant(int x, int y,
			cn.lorrolix.match3.core.enums.ElementType elementType,
			StageHolder stage) {
		super(x, y, elementType, stage);
	}

	@Override
	public final void playNoMatchAnimation() {
		HardPlantActor spineActor = (HardPlantActor) this.renderer;

		// The direction is read through the renderer's element. The pair stays touchUp and idleUp
		// when the direction matches none of the four sides.
		HardPlant plant = (HardPlant) spineActor.element;

		// Each branch picks a touch animation to play once and an idle loop to queue after it,
		// e.g. bottom gives touchDown and then idleDown.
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
		HardPlant copy = new HardPlant(posX, posY, elementType, boardView);

		copyStateTo(this, copy);
		return copy;
	}

	@Override
	public final Actor createActor() {
		GameApp app = GameApp.getInstance();
		final SpineActor effect = app.spines.createSpine("game/eleHardPlant",
				1);

		String effectAnim = "collectUp";
		if (this.direction == Direction.top) {

		} else if (this.direction == Direction.bottom) {
			effectAnim = "collectUp";
		} else if (this.direction == Direction.left) {
			effectAnim = "collectUp";
		} else if (this.direction == Direction.top) {
			effectAnim = "collectUp";
		} else if (this.direction == Direction.right) {
			effectAnim = "collectUp";
		}

		effect.setAnimation(effectAnim, false);

		return effect;
	}

	@Override
	public final CollectMover createFlyEffect() {
		return new SpineEleFlyTopEffect();
	}

	@Override
	public final String getImageName() {
		return TargetType.hardPlant.code;
	}

	@Override
	public final void createRenderer() {
		HardPlantActor spineActor = new HardPlantActor(this);

		this.renderer = spineActor;
	}

	@Override
	public final void onUpdate() {
		this.updateName();

		BoardElement next = this.getNeighbor(Direction.left);
		BoardElement next1 = this.getNeighbor(Direction.right);
		BoardElement next2 = this.getNeighbor(Direction.top);
		BoardElement next3 = this.getNeighbor(Direction.bottom);

		// A leaf counts only when its type points the way it lies, e.g. a hardPlantLeafRight on
		// the right. When leaves sit on several sides, left wins over right, right over top, and
		// top over bottom.
		if (next != null && next.elementType == ElementType.hardPlantLeafLeft) {
			this.direction = Direction.left;
		} else if (next1 != null
				&& next1.elementType == ElementType.hardPlantLeafRight) {
			this.direction = Direction.right;
		} else if (next2 != null
				&& next2.elementType == ElementType.hardPlantLeafUp) {
			this.direction = Direction.top;
		} else if (next3 != null
				&& next3.elementType == ElementType.hardPlantLeafDown) {
			this.direction = Direction.bottom;
		}

		// 根据direction刷新
		HardPlantActor spineActor = (HardPlantActor) this.renderer;
		HardPlant plant = (HardPlant) spineActor.element;

		// The idle loop follows the direction just computed, read back through the renderer's
		// element as a HardPlant.
		if (plant.direction == Direction.top) {
			spineActor.animation.playAnimation("idleUp", true, true);
		} else if (plant.direction == Direction.bottom) {
			spineActor.animation.playAnimation("idleDown", true, true);
		} else if (plant.direction == Direction.left) {
			spineActor.animation.playAnimation("idleLeft", true, true);
		} else if (plant.direction == Direction.right) {
			spineActor.animation.playAnimation("idleRight", true, true);
		}
	}
}
