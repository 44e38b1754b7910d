/*
 * Models a directional element whose facing comes from faceUp, faceDown, faceLeft or faceRight,
 * and that accepts a swap only from its single neighbour on that side. facing is set once in the
 * constructor and carried across by copy. canFill always reports true.
 */
package element;

import animation.SpineEleFlyTopEffect;
import app.core.GameApp;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.element.view.CompassActor;
import app.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class CompassElement extends MatchElement {

	/**
	 * Stays null for element types other than the four face kinds, and canSwapInto then rejects
	 * every partner.
	 */
	public Direction facing;
		
	public CompassElement(int posX, int posY, ElementType elementType, StageHolder stage) {
		super(posX, posY, elementType, stage);
		
		if(elementType == ElementType.faceUp){
			facing = Direction.top;
		}else if(elementType == ElementType.faceDown){
			facing = Direction.bottom;
		}else if(elementType == ElementType.faceLeft){
			facing = Direction.left;
		}else if(elementType == ElementType.faceRight){
			facing = Direction.right;
		}
	}

	@Override
	public boolean canSwapInto(BoardElement other) {
		// Top means posY + 1 and bottom means posY - 1. Example: facing top at (2,3), a partner at
		// (2,4) is accepted, while one at (2,2) or (3,3) is not.
		if(facing == Direction.top && (other.posX == this.posX && other.posY == (this.posY+1))){
			return true;
		}else if(facing == Direction.bottom && (other.posX == this.posX && other.posY == (this.posY-1))){
			return true;
		}else if(facing == Direction.left && (other.posX == (this.posX-1) && other.posY == this.posY)){
			return true;
		}else if(facing == Direction.right && (other.posX == (this.posX+1) && other.posY == this.posY)){
			return true;
		}
		
		return false;
	}

	@Override
	public BoardElement copy() {
		CompassElement ele = new CompassElement(posX, posY, elementType, boardView);
		ele.facing = facing;
		copyStateTo(this, ele);
		return ele;
	}

	@Override
	public Actor createActor() {
		SpineActor lottie = GameApp.getInstance().spineFactory.create("game/eleCompass",1f);
		lottie.setAnimation("collect", false);
		return lottie;
	}

	@Override
	public CollectMover createFlyEffect() {
		return new SpineEleFlyTopEffect();
	}
	
	@Override
	public String getImageName() {
		return TargetType.compass.code;
	}
	
	@Override
	public void createRenderer() {
		this.renderer = new CompassActor(this);
	}
	
	@Override
	public void onRefreshDone() {
		//do noting
	}

	@Override
	public boolean canFill() {
		return true;
	}

	@Override
	public void onBeforeDrop() {
	}
}
