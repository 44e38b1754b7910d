/*
 * Marks every BossElement whose remaining count is zero or below for a forced explosion and hands
 * them together to moveChecker.explode2. When none qualify it calls callback.b with the map; when
 * some do, this method does not call it.
 */
package app.action2;

import app.board.BoardElement;
import app.board.BoardState;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.entity.ExplodeInformation;
import com.google.android.gms.ads.internal.util.g_2;
import app.debug.DebugLog;
import element.BossElement;

import java.util.ArrayList;
import java.util.Map;

/**
 * Finds BossElement collectables with remaining <= 0, marks them as done
 * and triggers an explosion for them.
 */
public final class CollectAction extends GameAction {
    public CollectAction(GameBoard layer) {
        super(layer);
    }

    @Override
    public void execute(Map<String, Object> map, g_2 callback) {
        DebugLog.debug(CollectAction.class.getName());
        ArrayList<BoardElement> list = new ArrayList<BoardElement>();
        BoardState state = this.state;

        ArrayList<BoardElement> elements = state.context.getElements(BossElement.class);
        for (BoardElement be : elements) {
            BossElement ec = (BossElement) be;
            // Any positive remaining keeps the boss; zero and negative counts both qualify.
            if (ec.remaining > 0) continue;
            ec.data.forceExplode = true;
            list.add(be);
        }

        if (list.size() > 0) {
            ExplodeInformation info = state.addExplodeInfo(null, list, true);
            this.board.moveChecker.explode2(info);
        } else {
            callback.b(map);
        }
    }
}
