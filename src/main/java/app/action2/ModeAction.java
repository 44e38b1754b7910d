/*
 * Does one of two jobs chosen by mode: mode 0 clears the current hint and its allowed points, and
 * every other mode removes double-colour elements with no colours left. Both branches call
 * callback.b with the map before returning.
 */
package app.action2;

import app.board.BoardElement;
import app.board.BoardState;
import app.debug.DebugLog;
import app.reward.GameBoard;
import cn.lorrolix.match3.help.HelpContainer;
import com.google.android.gms.ads.internal.util.g_2;
import element.DoubleColorElement;

import java.util.ArrayList;
import java.util.Map;

/**
 * Mode 0: clears the current hint.
 * Other modes: removes double-color elements that have no colors left.
 */
public final class ModeAction extends GameAction {
    public final int mode;

    public ModeAction(GameBoard layer, int mode) {
        super(layer);
        this.mode = mode;
    }

    @Override
    public void execute(Map map, g_2 callback) {
        switch (this.mode) {
            case 0: {
                DebugLog.debug(ModeAction.class.getName());
                // Reads the model through board.elementDropper rather than this.state.
                BoardState state = this.board.elementDropper.model;
                HelpContainer helpContainer = state.helpContainer;
                // With no help container nothing is cleared and allowedPoints keeps its value.
                if (helpContainer != null) {
                    helpContainer.clearCurrHelp();
                    state.allowedPoints = null;
                }
                callback.b(map);
                break;
            }
            default: {
                ArrayList<BoardElement> toDelete = new ArrayList<BoardElement>();
                BoardState state = this.state;
                // Scans from min inclusive to max exclusive, so the max row and column are not
                // visited.
                for (int y = state.minY; y < state.maxY; ++y) {
                    for (int x = state.minX; x < state.maxX; ++x) {
                        BoardElement element = BoardState.getElement(state.elementMap, x, y);
                        if (element == null || !(element instanceof DoubleColorElement)) continue;
                        DoubleColorElement dce = (DoubleColorElement) element;
                        // An element with any colour left, even one, stays.
                        if (dce.colors.isEmpty()) {
                            toDelete.add(element);
                        }
                    }
                }
                // Removal runs only after the scan ends, so removeFromBoard cannot affect which
                // cells the scan checks.
                if (toDelete.size() > 0) {
                    for (BoardElement el : toDelete) {
                        el.removeFromBoard();
                    }
                }
                callback.b(map);
                break;
            }
        }
    }
}
