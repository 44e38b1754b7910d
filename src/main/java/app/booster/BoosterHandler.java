package app.booster;

import com.google.android.gms.ads.internal.util.g_2;

import java.util.Map;

import app.action2.GameAction;
import app.reward.GameBoard;

/**
 * Explode step that releases the lifebuoy guards after a pass: mode 1 clears rowItems (target
 * counted once per master), mode 2 clears colItems (one feed type per master); other modes hand on.
 */
public final class BoosterHandler extends GameAction {

	public final int mode;

	public BoosterHandler(GameBoard board, int mode, boolean flag) {
		this(board, mode);
	}

	public BoosterHandler(GameBoard board, int mode) {
		super(board);
		this.mode = mode;
		priority = mode == 1 ? 160 : 85;
	}

	@Override
	public final void execute(Map<String, Object> map, g_2 callback) {
		if (mode == 1) {
			state.rowItems.clear();
		} else if (mode == 2) {
			state.colItems.clear();
		}
		callback.b(map);
	}
}
