/*
 * Models a lantern that stays in place and lights on its first onRefresh. Once lit it cannot be
 * destroyed or swapped and gives a match count of 0. The BoolSpriteActor holds an off and an on
 * texture region and a reference back to this lantern.
 */
package element;

import app.core.GameApp;
import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.BoolSpriteActor;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * 灯笼
 */
public final class LanternElement extends BoardElement {

	public boolean lit;
	
	public LanternElement(int posX, int posY, ElementType elementType, StageHolder stage) {
		super(posX, posY, elementType, stage);
	}
	
	@Override
	public boolean isDestroyable() {
		return !lit;
	}

	@Override
	public boolean canSwapInto(BoardElement other) {
		return !lit;
	}

	@Override
	public BoardElement copy() {
		LanternElement ele = new LanternElement(posX, posY, elementType, boardView);
		copyStateTo(this, ele);
		ele.lit = lit;
		return ele;
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		
		// Only the first refresh changes the state; later refreshes leave lit true.
		if(!lit)lit=true;
	}
	
	@Override
	public void createRenderer() {
		BoolSpriteActor actor = new BoolSpriteActor(this);
		actor.lantern = this;
		actor.offRegion = GameApp.getInstance().assets.get("element/eleLantern");
		actor.onRegion = GameApp.getInstance().assets.get("element/eleLantern2");
		this.renderer = actor;
	}

	@Override
	public int getMatchCount() {
		if(!lit){
			GameBoard gameBoard = (GameBoard)boardView;
			// While unlit, the count is looked up by this lantern's own element type code.
			return gameBoard.context.getEffects().getCount(elementType.code);
		}else{
			return 0;
		}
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
		return false;
	}

	@Override
	public void onRefreshDone() {
		((GameBoard) this.boardView).getCellCenterStage(this.posX, this.posY);
	}

	@Override
	public void onBeforeDrop() {
		SoundPlayer.play("game/sound.explode.barrier");
	}
}
