/*
 * Models a labelled barrier whose hits counter starts at 5. Each onRefresh lowers it by one down
 * to 0 and replays the idle on its UnionBarrierView, while refreshState drops it to 0 directly.
 * canFallFrom and canFill report false. It counts toward the goal only when its label data sets
 * forceExplode.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.UnionBarrierView;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.enums.ElementType;

public final class MultiHitBarrierElement extends LabeledElement {

	public int hits = 5;

	public MultiHitBarrierElement(int posX, int posY, ElementType elementType, StageHolder stage) {
		super(posX, posY, elementType, stage);
	}

	@Override
	public boolean canSwapInto(BoardElement other) {
		return true;
	}

	@Override
	public BoardElement copy() {
		MultiHitBarrierElement ele = new MultiHitBarrierElement(posX, posY, elementType, boardView);
		copyStateTo(this, ele);
		ele.hits = this.hits;
		return ele;
	}

	@Override
	public void refreshState() {
		super.refreshState();
		this.hits = 0;
		
		((UnionBarrierView)renderer).playIdle();
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		
		// The guard keeps hits from going below 0 on further refreshes.
		if(hits>0){
			hits--;
			((UnionBarrierView)renderer).playIdle();
		}
	}

	@Override
	public void onRefreshDone() {
		//do nothing
	}

	@Override
	public void createRenderer() {
		UnionBarrierView barrier = new UnionBarrierView(this);
		barrier.data = this;
		this.renderer = barrier;
	}

	@Override
	public int getMatchCount() {
		LabeledElement ele = (LabeledElement)this;
		GameBoard gameBoard = (GameBoard)boardView;
		
		if(ele.data.forceExplode) {
			return gameBoard.context.getEffects().getCount(elementType.code);
		}else {
			return 0;
		}
	}

	@Override
	public boolean canFallFrom() {
		return false;
	}

	@Override
	public boolean canFill() {
		return false;
	}
	
	@Override
	public void onBeforeDrop() {
		SoundPlayer.play("game/sound.explode.barrier");
	}
	
	@Override
	public void playNoMatchAnimation() {
		SoundPlayer.play("game/sound.element.nomatch");
		UnionBarrierView actor = (UnionBarrierView)renderer;
		// Counts 2 to 5 pick their numbered touch and idle; 0, 1 or any other value falls back to
		// touch and idle. Example: hits 3 plays touch3 and then idle3.
		int hitsNow = ((MultiHitBarrierElement)actor.element).hits;
		String touchName;
		String idleName;
		if(hitsNow == 2){
			touchName = "touch2";
			idleName = "idle2";
		}else if(hitsNow == 3){
			touchName = "touch3";
			idleName = "idle3";
		}else if(hitsNow == 4){
			touchName = "touch4";
			idleName = "idle4";
		}else if(hitsNow == 5){
			touchName = "touch5";
			idleName = "idle5";
		}else{
			touchName = "touch";
			idleName = "idle";
		}
		actor.animation.play(touchName, false, true);
		actor.animation.queue(idleName);
	}
}
