package app.action2;

import com.google.android.gms.ads.internal.util.g_2;

import java.util.Map;

import app.board.BoardEffects;
import app.reward.GameBoard;

/** After a move, warns on the moves counter while 5 or fewer moves are left and clears the warning otherwise. */
public final class GoalHandler extends GameAction {

	public GoalHandler(GameBoard board) {
		super(board);
	}

	@Override
	public final void execute(Map<String, Object> map, g_2 callback) {
		BoardEffects effects = board.context.getEffects();
		if (state.goalState.height <= 5) {
			effects.prepare();
			effects.flush();
		} else {
			effects.clearAll();
		}
		callback.b(map);
	}
}
