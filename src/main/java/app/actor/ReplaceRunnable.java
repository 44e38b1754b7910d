/*
 * Swaps one board element for a new one made by the owning GameContext. It builds the new element
 * at the old grid cell, adds it to the element layer and the level map, fades the old actor out,
 * and plays the owner's pop effect. Several tasks share one elements list. The task whose index
 * equals the list's last position runs the completion callback, whether or not the other tasks
 * have run yet.
 */
package app.actor;

import app.board.BoardElement;
import app.debug.DebugLog;
import app.debug.SoundPlayer;
import app.reward.GameBoard;
import app.widgets.SpineActor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.List;

/**
 * 替换旧元素为新元素的任务
 */
public final class ReplaceRunnable implements Runnable {
	public final GameContext owner;
	public final BoardElement element;
	public final float x;
	public final float y;
	/**
	 * position and popObject are passed unchanged to the owner's playPop; x and y are the actor
	 * position given to the new element.
	 */
	public final Vector2 position;
	public final SpineActor popObject;
	public final int index;
	public final List elements;
	public final Runnable callback;
	public ReplaceRunnable(GameContext owner, BoardElement element, float x, float y,
			Vector2 position, SpineActor popObject, int index, List elements, Runnable callback) {
		this.owner = owner;
		this.element = element;
		this.x = x;
		this.y = y;
		this.position = position;
		this.popObject = popObject;
		this.index = index;
		this.elements = elements;
		this.callback = callback;
	}
	@Override
	public void run() {
		SoundPlayer.play("game/sound.role.pop.element");
		BoardElement element = this.element;
		float x = this.x;
		float y = this.y;
		BoardElement newElement = owner.createElement(element.posX, element.posY);
		// The grid coordinates are copied from the old element, so putElement below overwrites
		// exactly the cell the old element held.
		newElement.posX = element.posX;
		newElement.posY = element.posY;
		// onInit runs before positioning and before the element joins the layer and the map.
		newElement.onInit();
		newElement.setPosition(x, y);
		
		((GameBoard)owner.stage).elementLayer.addElement(newElement);
		((GameBoard)owner.stage).level.putElement(newElement.posX, newElement.posY, newElement);
		
		// The old actor fades over 0.2 seconds and then removes itself from its parent; by then
		// its map cell already holds the new element.
		element.addAction(Actions.sequence(Actions.delay(0), Actions.alpha(0, 0.2f), Actions.removeActor()));  // 销毁元素
		
		owner.playPop(position, popObject);
		
		// Only the last-indexed task fires the callback, so with an empty elements list no index
		// matches and the callback never runs.
		if(index == elements.size()-1) {
			DebugLog.info("doReplace() - finished");
			if(callback != null) {
				callback.run();
			}
		}
	}
}
