/*
 * Accepts a jump target only if it exists, is removable, has no crate, frozen layer, cover or
 * locker, and has not already been chosen in the same pass.
 */
package app.action2;

import java.util.ArrayList;

import app.board.BoardElement;

public final class JumpTargetFilter implements GameAction.StepFilter {
	@Override
	public final boolean accept(BoardElement elem, ArrayList<BoardElement> used) {
		return elem != null 
				&& elem.isRemovable()
				&& elem.getCrate() == null
				&& elem.frozenLayer == null
				&& elem.getCover() == null
				&& elem.getLocker() == null
				&& !used.contains(elem);
	}
}
