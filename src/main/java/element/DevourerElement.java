/*
 * Models a devourer that accepts a swap with anything and whose size, 1 for devourer and 2 for
 * devourer2, is lowered by each onRefresh. After the refresh, onRefreshDone either replays create
 * and idle on the DevourerActor when size is 2, or plays the explode effect at the cell's stage
 * centre. refreshBoardState marks the level as holding a devourer. canFill reports true once size
 * is at most 1.
 */
package element;

import app.debug.ActorFactory;
import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.DevourerActor;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 吞噬怪，可以换成任何元素
 */
public final class DevourerElement extends BoardElement {

	/**
	 * devourer为1，devourer2为2，每次命中减一
	 */
	public int size;

	public DevourerElement(int posX, int posY, ElementType elementType, StageHolder stage) {
		super(posX, posY, elementType, stage);
		if (elementType == ElementType.devourer) {
			this.size = 1;
		} else if (elementType == ElementType.devourer2) {
			this.size = 2;
		}
	}

	@Override
	public void playNoMatchAnimation() {
		SoundPlayer.play("game/sound.element.nomatch");
		DevourerActor actor = (DevourerActor) renderer;
		String touchName;
		String idleName;
		if (((DevourerElement) actor.element).size == 2) {
			touchName = "touch2";
			idleName = "idle2";
		} else {
			touchName = "touch";
			idleName = "idle";
		}
		actor.animation.play(touchName, false, true);
		actor.animation.queue(idleName);
	}

	@Override
	public boolean canSwapInto(BoardElement other) {
		return true;
	}

	@Override
	public BoardElement copy() {
		// Uses the constructor that takes no stage and leaves size at 0, so the board is attached
		// and size is copied explicitly afterwards.
		DevourerElement ele = new DevourerElement(posX, posY, elementType);
		ele.attachTo(boardView);
		copyStateTo(this, ele);
		ele.size = size;
		return ele;
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		
		size--;
		// Hidden only when canCollect is set; otherwise it stays visible on the board.
		if(canCollect)this.setVisible(false);
	}

	@Override
	public void onRefreshDone() {
		if (size == 2) {
			DevourerActor actor = (DevourerActor) renderer;
			actor.animation.play("create", false, true);
			actor.animation.queue("idle");
		} else {
			// 显示吞噬特效
			Vector2 pos = ((GameBoard) this.boardView).getCellCenterStage(this.posX, this.posY);

			ActorFactory.playEffect("game/eleDevourer", "explode", pos.x, pos.y, ((Group) this.boardView).getStage());
		}
	}

	@Override
	public String getImageName() {
		return TargetType.devourer.code;
	}

	@Override
	public void createRenderer() {
		this.renderer = new DevourerActor(this);
	}

	@Override
	public boolean isBubble() {
		return true;
	}

	@Override
	public boolean canFill() {
		return size <= 1;
	}

	@Override
	public void refreshBoardState() {
		super.refreshBoardState();

		((GameBoard) boardView).level.hasDevourer = true;
	}

	@Override
	public void onBeforeDrop() {
		SoundPlayer.play("game/sound.devourer.explode");
	}

	/**
	 * Leaves size at 0 and attaches no board. Callers must attachTo a board and set size, as copy
	 * does.
	 */
	public DevourerElement(int posX, int posY, ElementType elementType) {
		super(posX, posY, elementType);
	}
}
