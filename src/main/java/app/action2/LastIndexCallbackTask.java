/*
 * Runs the callback only for the task whose index is the list's last, for example index 4 in a
 * list of five; other indices do nothing. The list size is read when the task runs, and a null
 * callback is skipped.
 */
package app.action2;

import java.util.ArrayList;
import java.util.List;

import app.board.BoardElement;

public final class LastIndexCallbackTask implements Runnable {
	public final int index;
	public final List<BoardElement> all;
	public final Runnable callback;

	public LastIndexCallbackTask(int index, ArrayList<BoardElement> all, Runnable callback) {
		this.index = index;
		this.all = all;
		this.callback = callback;
	}

	@Override
	public final void run(){
		if(index == all.size() - 1) {
			if(callback != null) {
				callback.run();
			}
		}
	}
}
