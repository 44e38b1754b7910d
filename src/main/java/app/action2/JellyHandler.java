package app.action2;

import com.google.android.gms.ads.internal.util.g_2;

import java.util.Map;

import app.reward.GameBoard;

/** Drop step that takes up the soaps collected during the move (state.collectedSoaps) and hands on. */
public final class JellyHandler extends GameAction {

	public JellyHandler(GameBoard board) {
		super(board);
		priority = 1370;
	}

	@Override
	public final void execute(Map<String, Object> map, g_2 callback) {
		state.collectedSoaps.clear();
		callback.b(map);
	}
}
