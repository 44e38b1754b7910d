/*
 * Runs when a lightning bolt reaches one element. With no second type set, the hit element joins
 * the explosion group unchanged. Otherwise it is removed, and a new element with the target type's
 * code is created at the same grid cell, initialised and added to the group in its place.
 */
package app.action2;

import cn.lorrolix.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.board.BoardElement;

public final class ConvertElementTask implements Runnable {
	public final ElementConvertStep step;
	public final ElementType target;
	public final List<BoardElement> group;
	public final BoardElement hitElement;

	public ConvertElementTask(ElementConvertStep step, ElementType target, ArrayList<BoardElement> group, BoardElement hitElement) {
		this.step = step;
		this.target = target;
		this.group = group;
		this.hitElement = hitElement;
	}

	@Override
	public final void run(){
		if(target==null){
			group.add(hitElement);
			return;
		}
		hitElement.remove();
		HashMap<String, Object> args2=new HashMap<String,Object>();
		args2.put("elements", target.code);
		BoardElement e3 = step.board.createElementAt(hitElement.posX, hitElement.posY, (HashMap) args2);
		e3.onInit();
		group.add(e3);
	}
}
