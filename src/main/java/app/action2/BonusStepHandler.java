package app.action2;

import com.google.android.gms.ads.internal.util.g_2;

import java.util.Map;

import app.reward.GameBoard;

/** Explode step that releases the tiles marked during the pass (state.markedElements) and hands on. */
public final class BonusStepHandler extends GameAction {

	public BonusStepHandler(GameBoard board) {
		super(board);
		priority = 100;
	}

	@Override
	public final void execute(Map<String, Object> map, g_2 callback) {
		state.markedElements.clear();
		callback.b(map);
	}
}
