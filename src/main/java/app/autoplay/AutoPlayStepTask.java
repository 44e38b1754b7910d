/*
 * Makes one automatic move each time it runs. If the partner panel is fully charged and the board
 * is idle, it fires the partner. Otherwise it asks the board's cascader for the best move, replays
 * it as a touch on that element, and raises the move counter that AutoPlayTask checks.
 */
package app.autoplay;

import app.action2.GameAction;
import app.actor.RolePanel;
import app.board.BoardElement;
import app.board.BoardState;
import app.debug.DebugLog;
import app.reward.GameBoard;
import app.reward.PartnerGroup;

import cn.lorrolix.match3.core.entity.TileNode;

import java.util.Map;

public final class AutoPlayStepTask extends GameAction {
    public AutoPlayStepTask(GameBoard gameBoard) {
        super(gameBoard);
        priority = 10500;
    }

    @Override
    public final void execute(Map<String, Object> map, com.google.android.gms.ads.internal.util.g_2 callback) {
        RolePanel partner = null;
        DebugLog.debug(AutoPlayStepTask.class.getName());
        PartnerGroup partnerGroup = (PartnerGroup) this.board.context.getFrames();
        RolePanel rolePanel = partnerGroup.partner;
        // The partner counts as ready only when its count has reached maxCount.
        if (rolePanel != null && rolePanel.count >= rolePanel.maxCount) {
            partner = rolePanel;
        }
        BoardState boardState = this.state;
        // Firing the partner needs a started board with no swap, no movement, no pending
        // explosions and no waiting elements. If any of these fails, or no partner is ready, a
        // normal move is made instead.
        if (partner == null || !boardState.started || boardState.swapping || boardState.moving || boardState.explodeInfos.size() != 0 || boardState.waitingElements.size() != 0) {
            GameBoard gameBoard = this.board;
            TileNode tileNode = gameBoard.cascader.pickBestMove(boardState.elementMap, boardState.minX, boardState.maxX, boardState.minY, boardState.maxY);
            if (tileNode != null) {
                BoardElement boardElement = tileNode.parent;
                ((GameBoard) boardElement.boardView).elementDropper.onTouch(boardElement);
                // The counter is raised here by hand, because AutoPlayTask ends a level after 80
                // moves.
                int i2 = boardState.layerCache.moves + 1;
                boardState.layerCache.moves = i2;
                int i3 = boardState.levelId;
                int i4 = boardState.goalState.collectedCount;
                DebugLog.debug("AutoPlayHandler() - level=" + i3 + ",moves=" + i2 + ",score=" + i4);
                return;
            }
            // When no move is found, the task only writes to the log and leaves the board
            // unchanged.
            DebugLog.debug(AutoPlayStepTask.class.getName() + ",不可能啊！>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            return;
        }
        ((PartnerGroup) this.board.context.getFrames()).fire(partner);
    }
}
