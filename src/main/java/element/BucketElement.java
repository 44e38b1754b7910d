/*
 * Models a colour-bound bucket that takes two hits: hitsLeft starts at 2 and each onRefresh lowers
 * it, after which canFill reports true. The constructor maps bucketA–bucketF to eleA–eleF in
 * matchType. getElementType returns that colour, swaps are allowed only with a partner of the same
 * colour, and createActor picks the Spine skin letter from it. registerHit, onRefresh and
 * playNoMatchAnimation each choose animations on the TypeBucketView from the current hitsLeft, so
 * the order of hits and refreshes decides which frames play.
 */
package element;

import animation.SpineEleFlyTopEffect;
import app.core.GameApp;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.BucketIdleListener;
import app.element.view.BucketIdleTrigger;
import app.element.view.TypeBucketView;
import app.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public final class BucketElement extends MatchElement {

	public ElementType matchType;
	
	/**还可以命中多少次*/
	public int hitsLeft = 2;
	
	public BucketElement(int posX, int posY, ElementType elementType, StageHolder stage) {
		super(posX, posY, elementType, stage);
		
		if(this.elementType == ElementType.bucketA){
			this.matchType = ElementType.eleA;
		}else if(this.elementType == ElementType.bucketB){
			this.matchType = ElementType.eleB;
		}else if(this.elementType == ElementType.bucketC){
			this.matchType = ElementType.eleC;
		}else if(this.elementType == ElementType.bucketD){
			this.matchType = ElementType.eleD;
		}else if(this.elementType == ElementType.bucketE){
			this.matchType = ElementType.eleE;
		}else if(this.elementType == ElementType.bucketF){
			this.matchType = ElementType.eleF;
		}
	}

	@Override
	public void playNoMatchAnimation() {
		SoundPlayer.play("game/sound.element.nomatch");
		TypeBucketView actor = (TypeBucketView)renderer;
		// Only the untouched state (2) uses touch; any lower count uses touch2, and
		// BucketIdleListener is attached to that entry.
		String touchName = ((BucketElement)actor.element).hitsLeft == 2 ? "touch" : "touch2";
		actor.animation.play(touchName, false, true).setListener(new BucketIdleListener(actor));
	}
	
	@Override
	public boolean canSwapInto(BoardElement other) {
		//不能跟障碍物等交换
		return matchType == other.getElementType();
	}
	
	@Override
	public boolean canFill() {
		// Example: a fresh bucket (2) cannot be filled; after one onRefresh hitsLeft is 1 and it
		// can.
		return hitsLeft <= 1;
	}

	@Override
	public BoardElement copy() {
		BucketElement ele = new BucketElement(posX, posY, elementType, boardView);
		ele.matchType = this.matchType;
		ele.hitsLeft = this.hitsLeft;
		copyStateTo(this, ele);
		return ele;
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		
		// Decremented before the explode animation plays. idle4 is queued after it, the same idle
		// that registerHit uses for counts below 2.
		hitsLeft--;
		TypeBucketView actor = (TypeBucketView)renderer;
		actor.animation.play("explode", false, true);
		actor.animation.queue("idle4");
	}

	@Override
	public void onRefreshDone() {
		//do nothing
	}
	
	@Override
	public Actor createActor() {
		SpineActor lottie = GameApp.getInstance().spineFactory.create("game/eleTypeBucket",1f);
		lottie.setAnimation("collect", false);
		String skinKey = null;
		// Switching on an enum needs matchType to be set, so the element type must be one of the
		// six bucket kinds when the actor is built.
		switch (this.matchType) {
			case eleA:
				skinKey = "A";
				break;
			case eleB:
				skinKey = "B";
				break;
			case eleC:
				skinKey = "C";
				break;
			case eleD:
				skinKey = "D";
				break;
			case eleE:
				skinKey = "E";
				break;
			case eleF:
				skinKey = "F";
				break;
			default:
				break;
		}

		if (skinKey != null) {
			lottie.setSkin(skinKey);
		}
		return lottie;
	}

	@Override
	public CollectMover createFlyEffect() {
		return new SpineEleFlyTopEffect();
	}

	@Override
	public ElementType getElementType() {
		return this.matchType;
	}
	
	@Override
	public String getImageName() {
		return TargetType.typeBucket.code;
	}
	
	@Override
	public void createRenderer() {
		this.renderer = new TypeBucketView(this);
	}
	
	@Override
	public boolean isBubble() {
		return true;
	}

	@Override
	public void onBeforeDrop() {
		SoundPlayer.play("game/sound.explode.barrier");
	}
	
	@Override
	public void registerHit() {
		super.registerHit();
		
		TypeBucketView actor = (TypeBucketView)this.renderer;
		Array<String> idles = new Array<String>();
		String fallName;
		// Each branch adds a single idle name, so idles.random() below always returns that name.
		if(((BucketElement)actor.element).hitsLeft == 2){
			idles.add("idle2");
			fallName = "fall";
		}else{
			idles.add("idle4");
			fallName = "fall2";
		}
		actor.animation.play(fallName, false, false);
		String idleName = idles.random();
		float delay = MathUtils.random(0.5f, 1.0f);
		// Queued on track 0 to start 0.5–1.0 seconds after the start of the fall animation, with
		// BucketIdleTrigger attached to that queued entry.
		actor.animation.state.addAnimation(0, idleName, false, delay).setListener(new BucketIdleTrigger(actor));
	}
	
}
