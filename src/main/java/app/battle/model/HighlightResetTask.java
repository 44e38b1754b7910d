/*
 * Clears the active flag on each board element in the list when run; PKBoardGroup schedules it
 * half a second after it highlights matching elements.
 */
package app.battle.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.board.BoardElement;

public final class HighlightResetTask implements Runnable {
	public final List elements;

	public HighlightResetTask(ArrayList arrayList) {
		this.elements = arrayList;
	}

	@Override
	public final void run() {
		Iterator<BoardElement> it = this.elements.iterator();
		while (it.hasNext()) {
			BoardElement element = it.next();
			element.active = false;
		}
	}
}
