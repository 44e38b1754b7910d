/*
 * Models a jumping animal that reports false for isDestroyable, canDrop and canFallFrom. It counts
 * toward the goal, and can be filled, only on a cell for which the board's spawnData has an entry.
 * A swap moves it through the base swap and then plays jump on the JumpAnimalActor. Hits play fall
 * and no-match touches play touch, and each is followed by a randomly chosen idle queued 0.5–1.0
 * seconds later with its own listener. onSettle sets activated, and onRefreshDone fires the route
 * actor stored for its cell in routeMap.
 */
package element;

import animation.SpineEleFlyTopEffect;
import app.core.GameApp;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.JumpAnimalActor;
import app.element.view.JumpAnimalListenerA;
import app.element.view.JumpAnimalListenerB;
import app.element.view.JumpAnimalListenerC;
import app.reward.GameBoard;
import app.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public final class JumpAnimalElement extends MatchElement {

	// set in onSettle
	public boolean activated;

	public JumpAnimalElement(int posX, int posY, ElementType elementType, StageHolder stage) {
		super(posX, posY, elementType, stage);
	}
	
	@Override
	public void playNoMatchAnimation() {
		SoundPlayer.play("game/sound.touch.hedgehog");
		JumpAnimalActor actor = (JumpAnimalActor)renderer;
		actor.animation.play("touch", false, true);
		Array<String> idles = new Array<String>();
		idles.add("idle");
		idles.add("idle2");
		String idleName = idles.random();
		float delay = MathUtils.random(0.5f, 1.0f);
		// Picks idle or idle2 with equal odds. The entry is queued on track 0, and
		// JumpAnimalListenerC is attached to it.
		actor.animation.state.addAnimation(0, idleName, false, delay).setListener(new JumpAnimalListenerC(actor));
	}

	@Override
	public void swapPosition(BoardElement oldEle, Runnable callback) {
		// Raised above its sibling actors before moving, so the jump is not drawn beneath
		// neighbouring cells.
		this.toFront();
		
		//首先将模型置换
		super.swapPosition(oldEle, callback);
		
		JumpAnimalActor actor = (JumpAnimalActor)renderer;
		actor.animation.play("jump", false, true).setListener(new JumpAnimalListenerA(actor));
	}
	
	@Override
	public boolean isDestroyable() {
		return false;
	}

	@Override
	public BoardElement copy() {
		JumpAnimalElement ele = new JumpAnimalElement(posX, posY, elementType, boardView);
		ele.activated = this.activated;
		copyStateTo(this, ele);
		return ele;
	}
	
	@Override
	public Actor createActor() {
		SpineActor lottie = GameApp.getInstance().spineFactory.create("game/eleJumpAnimal",1f);
		lottie.setAnimation("collect", false);
		return lottie;
	}

	@Override
	public CollectMover createFlyEffect() {
		return new SpineEleFlyTopEffect();
	}
	
	@Override
	public String getImageName() {
		return TargetType.jumpAnimal.code;
	}
	
	@Override
	public void createRenderer() {
		this.renderer = new JumpAnimalActor(this);
	}

	@Override
	public int getMatchCount() {
		// Example: on a cell with a spawnData entry the count comes from the jumpAnimal effect
		// count; on any other cell it is 0.
		if(board.spawnData.hasEntry(this.posX, this.posY)){
			GameBoard gameBoard = (GameBoard)boardView;
			return gameBoard.context.getEffects().getCount(TargetType.jumpAnimal.code);
		}
		return 0;
	}
	
	@Override
	public boolean isBubble() {
		return true;
	}
	
	@Override
	public boolean canFallFrom() {
		return false;
	}
	
	@Override
	public boolean canDrop() {
		return false;
	}
	
	@Override
	public boolean canFill() {
		return board.spawnData.hasEntry(this.posX, this.posY);
	}
	
	@Override
	public void registerHit() {
		super.registerHit();
		
		JumpAnimalActor actor = (JumpAnimalActor)this.renderer;
		actor.animation.play("fall", false, true);
		Array<String> idles = new Array<String>();
		idles.add("idle");
		idles.add("idle2");
		String idleName = idles.random();
		float delay = MathUtils.random(0.5f, 1.0f);
		actor.animation.state.addAnimation(0, idleName, false, delay).setListener(new JumpAnimalListenerB(actor));
	}
	
	@Override
	public void onRefreshDone() {
		// A new GridPoint2 works as a key because GridPoint2 compares by coordinates. If there is
		// no route actor at the cell, no sound or animation plays.
		SpineActor actor = (SpineActor) board.routeMap.get(new GridPoint2(this.posX, this.posY));
		if (actor != null) {
			SoundPlayer.play("game/sound.spring.jump");
			actor.setAnimation("explode", false);
		}
	}
	
	@Override
	public void onSettle() {
		this.activated = true;
	}
	
	@Override
	public void onBeforeDrop() {
		SoundPlayer.play("game/sound.explode.hardbarrier");
	}
}
