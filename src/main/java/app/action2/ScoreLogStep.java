/*
 * Logs the explode score and details of each entry in the model's pendingSwaps, then passes the
 * data to the callback without changing board state.
 */
package app.action2;

import java.util.Map;

import app.debug.DebugLog;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.entity.ExplodeInformation;

public final class ScoreLogStep extends GameAction {

	public ScoreLogStep(GameBoard board) {
		super(board);
		priority = 10100;
	}

	@Override
	public final void execute(Map data,com.google.android.gms.ads.internal.util.g_2 cb) {
		for(ExplodeInformation ei:state.pendingSwaps){
			DebugLog.info(">>>>>>>>>>>>>>>>>>>>scroe="+ei.theExplodeScore+",information="+ei);
		}
		cb.b(data);
	}

}
