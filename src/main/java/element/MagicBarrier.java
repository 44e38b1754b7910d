/*
 * Barrier that starts at hitCount 3 and draws through a StateTextureActor that holds three texture
 * regions and the barrier itself. Each refresh decrements hitCount after the base refresh, and the
 * cell reports it can fill once hitCount is 1 or less. On start, when dropsElement is set, the
 * barrier creates one of helper, horizontal, vertical or bomb in its own cell and initialises it.
 */
package element;

import app.core.GameApp;
import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.StateTextureActor;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public final class MagicBarrier extends MatchElement {
	
	public int hitCount = 3;

	public MagicBarrier(int x, int y,
			cn.lorrolix.match3.core.enums.ElementType elementType,StageHolder stage) {
		super(x, y, elementType, stage);
	}

	@Override
	public final boolean canSwapInto(BoardElement targetElement){
		return true;
	}
	
	@Override
	public final BoardElement copy() {
		MagicBarrier copy = new MagicBarrier(posX,posY,elementType,boardView);
		copy.hitCount = hitCount;
		
		copyStateTo(this,copy);
		return copy;
	}
	
	@Override
	public final void onRefresh(){
		super.onRefresh();

		hitCount --;
	}

	@Override
	public final void createRenderer() {
		StateTextureActor spriteActor = new StateTextureActor(this);
		
		GameApp app = GameApp.getInstance();
		spriteActor.normalRegion = app.assets.findRegion("element/eleHardMagicBarrier");
		spriteActor.secondRegion = app.assets
				.findRegion("element/eleHardMagicBarrier2");
		spriteActor.thirdRegion = app.assets
				.findRegion("element/eleHardMagicBarrier3");
		spriteActor.state = this;
		this.renderer = spriteActor;
	}

	@Override
	public final boolean canFill() {
		// Two refreshes take 3 to 2 and then to 1, which makes the cell fillable.
		return hitCount <= 1;
	}

	@Override
	public final void onRefreshDone() {
		this.showFloatText("magicBarrierAExplode");
	}
	
	@Override
	public final void onBeforeDrop(){
		SoundPlayer.play("game/sound.explode.barrier");
	}

	@Override
	public final void onStart(){
		if(dropsElement){
			// Array.random picks one of the four types with equal chance, and its code is passed
			// as the "elements" layer entry to createElementAt.
			Array<ElementType> eles = new Array<ElementType>();
			eles.add(ElementType.helper);
			eles.add(ElementType.horizontal);
			eles.add(ElementType.vertical);
			eles.add(ElementType.bomb);
			ElementType ele = eles.random();
			
			HashMap<String, String> layerData = new HashMap<String, String>();
			layerData.put("elements", ele.code);
			
			BoardElement boardElement = ((GameBoard) this.boardView).createElementAt(posX, posY, layerData);
			boardElement.onInit();
		}
	}
}
