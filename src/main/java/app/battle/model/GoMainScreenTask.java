/*
 * Switches the game to the main screen when run with screenId 0; any other id makes run() do
 * nothing.
 */
package app.battle.model;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.MainScreen;

public final class GoMainScreenTask implements Runnable {
	public final int screenId;

	public GoMainScreenTask(int screenId) {
		this.screenId = screenId;
	}

	@Override
	public final void run() {
		switch (this.screenId) {
			case 0:
				GameHolder.get().goScreen(MainScreen.class);
				break;
			default:
				break;
		}
	}

	private void reset() {
	}
}
