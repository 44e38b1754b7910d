/*
 * Defines a hive that reports false for canDrop, canFill and canFallFrom, and that reports itself
 * to matching as the basic colour it is tied to. The constructor maps hiveA–hiveF to eleA–eleF in
 * matchType. Whenever matchType is set, getElementType returns that colour, so canSwapInto
 * compares colours rather than hive kinds. The closed flag blocks destruction and swapping and
 * selects the closed touch animation. Animations run on the HiveActor built by createRenderer, so
 * the renderer must exist before playNoMatchAnimation, the delayed action from onAppear or
 * onRefreshDone run.
 */
package element;

import animation.SpineEleFlyTopEffect;
import app.core.GameApp;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.debug.DistanceUtils;
import app.debug.SoundPlayer;
import app.element.view.HiveActor;
import app.reward.GameBoard;
import app.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class BeeElement extends BoardElement {

	/**
	 * Basic colour this hive matches. It stays null when the element type is not one of
	 * hiveA–hiveF, and getElementType then falls back to elementType.
	 */
	public ElementType matchType;
	/**
	 * While true, the hive cannot be destroyed or swapped, and it plays touchClosed and closed
	 * instead of touch and idle.
	 */
	public boolean closed = false;
	
	public BeeElement(int posX, int posY, ElementType elementType, StageHolder stage) {
		super(posX, posY, elementType, stage);
		
		if(this.elementType == ElementType.hiveA){
			this.matchType = ElementType.eleA;
		}else if(this.elementType == ElementType.hiveB){
			this.matchType = ElementType.eleB;
		}else if(this.elementType == ElementType.hiveC){
			this.matchType = ElementType.eleC;
		}else if(this.elementType == ElementType.hiveD){
			this.matchType = ElementType.eleD;
		}else if(this.elementType == ElementType.hiveE){
			this.matchType = ElementType.eleE;
		}else if(this.elementType == ElementType.hiveF){
			this.matchType = ElementType.eleF;
		}
	}
	
	@Override
	public void playNoMatchAnimation() {
		SoundPlayer.play("game/sound.element.nomatch");
		HiveActor actor = (HiveActor)renderer;
		// Reads closed through the element the actor is bound to, so the animation follows that
		// element's state.
		if(((BeeElement)actor.element).closed){
			actor.animation.play("touchClosed", false, true);
			actor.animation.queue("closed");
		}else{
			actor.animation.play("touch", false, true);
			actor.animation.queue("idle");
		}
	}
	
	@Override
	public boolean canDrop() {
		return false;
	}
	
	@Override
	public boolean canFill() {
		return false;
	}
	
	@Override
	public boolean isDestroyable() {
		return !closed;
	}

	@Override
	public boolean canSwapInto(BoardElement other) {
		// A closed hive refuses every swap before any colour is checked.
		if(closed)return false;
		
		//不能跟障碍物等交换
		if(matchType == null){
			return true;
		}else if(getElementType() == other.getElementType()){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public BoardElement copy() {
		BeeElement ele = new BeeElement(posX, posY, elementType, boardView);
		copyStateTo(this, ele);
		// Set after copyStateTo so the copy keeps this hive's closed state.
		ele.closed = this.closed;
		return ele;
	}

	@Override
	public boolean canFallFrom() {
		return false;
	}

	@Override
	public Actor createActor() {
		SpineActor lottie = GameApp.getInstance().spineFactory.create("game/imgBee",1f);
		lottie.setAnimation("collect", false);
		return lottie;
	}

	@Override
	public CollectMover createFlyEffect() {
		return new SpineEleFlyTopEffect();
	}

	@Override
	public ElementType getElementType() {
		if(matchType!=null)return matchType;
		return this.elementType;
	}
	
	@Override
	public String getImageName() {
		return TargetType.bee.code;
	}
	
	@Override
	public void createRenderer() {
		this.renderer = new HiveActor(this);
	}

	@Override
	public int getMatchCount() {
		GameBoard gameBoard = (GameBoard)boardView;
		return gameBoard.context.getEffects().getCount(TargetType.bee.code);
	}
	
	@Override
	public void onAppear() {
		updateName();
		
		// the create animation starts later the farther the cell is from the origin
		this.addAction(Actions.sequence(Actions.delay(DistanceUtils.getDistance(0, 0, posX, posY)*0.1f+1),Actions.run(new Runnable() {
			@Override
			public void run() {
				HiveActor actor = (HiveActor)renderer;
				actor.animation.play("create", false, true);
				actor.animation.queue("idle");
			}
		})));
	}

	@Override
	public boolean isBubble() {
		return true;
	}
	
	@Override
	public void onRefreshDone() {
		HiveActor actor = (HiveActor)renderer;
		actor.animation.play("create", false, true);
		actor.animation.queue("idle");
	}

	@Override
	public void onBeforeDrop() {
	}
}
