/*
 * Runs one of three autoplay checks, chosen by taskType. Type 0 decides whether the current level
 * is finished, and type 1 shows or hides the dialog group based on the goal's height. Any other
 * type sets the moving flag on success or reward. Each path that stays on the level ends by
 * calling callback.b(map). The paths that clear the controller's handler list and move on through
 * AutoPlayManager.goToNextLevel2 never call it.
 */
package app.autoplay;

import app.action2.GameAction;
import app.board.BoardState;
import app.config.GameConfig;
import app.debug.DebugLog;
import app.match.logic.BoardController;
import app.reward.DialogGroup;
import app.reward.GameBoard;
import app.widgets.SpineActor;

import cn.lorrolix.match3.core.entity.TargetProgress;
import cn.lorrolix.match3.core.enums.JudgeResult;

import java.util.ArrayList;
import java.util.Map;

public final class AutoPlayTask extends GameAction {
    public final int taskType;

    public AutoPlayTask(GameBoard gameBoard, int i) {
        super(gameBoard);
        this.taskType = i;
    }

    @Override
    public final void execute(Map map, com.google.android.gms.ads.internal.util.g_2 callback) {
        BoardState boardState = this.state;
        switch (this.taskType) {
            case 0:
                DebugLog.debug(AutoPlayTask.class.getName());
                // A board in the checking state ends the level at once. Its stats are read, the
                // handler list is cleared, and the next level is loaded.
                if (boardState.checking) {
                    AutoPlayManager.logLevelStats(boardState);
                    ((ArrayList) ((BoardController) this.controller).handlers.b).clear();
                    AutoPlayManager.goToNextLevel2(boardState.levelId);
                } else if (!boardState.swapping) {
                    TargetProgress targetProgress = boardState.goalState;
                    JudgeResult judgeResult = JudgeResult.goOn;
                    // Here judgeResult is only ever goOn or reward, so the branch taken below
                    // depends on isRewardReached alone.
                    if (GameConfig.isRewardReached(targetProgress)) {
                        judgeResult = JudgeResult.reward;
                    }
                    int i = boardState.layerCache.moves;
                    // This is a hard cap: at 80 or more moves the level is left whatever its
                    // goals, so a move count of 80 loads the next level.
                    if (i >= 80) {
                        AutoPlayManager.logLevelStats(boardState);
                        ((ArrayList) ((BoardController) this.controller).handlers.b).clear();
                        AutoPlayManager.goToNextLevel2(boardState.levelId);
                    } else if (judgeResult != JudgeResult.success && judgeResult != JudgeResult.reward) {
                        // started is one of the conditions AutoPlayStepTask checks before it fires
                        // the partner.
                        boardState.started = true;
                        callback.b(map);
                    } else {
                        boardState.moving = true;
                        if (i <= boardState.levelData.getPassCondition().getMoveLimit()) {
                            AutoPlayManager.logLevelStats(boardState);
                        } else {
                            AutoPlayManager.logLevelStats(boardState);
                        }
                        ((ArrayList) ((BoardController) this.controller).handlers.b).clear();
                        AutoPlayManager.goToNextLevel2(boardState.levelId);
                    }
                }
                return;
            case 1:
                GameBoard gameBoard = this.board;
                if (boardState.moving) {
                    // While the board is moving, a busy dialog is hidden and the flow is paused.
                    if (((DialogGroup) gameBoard.context.getMessages()).busy) {
                        this.board.context.getFlow().pause();
                        ((DialogGroup) this.board.context.getMessages()).hide();
                    }
                } else if (boardState.goalState.height <= 5 && !((DialogGroup) gameBoard.context.getMessages()).busy) {
                    // At a height of 5 or less the dialog is shown once, with busy set so this
                    // does not repeat. It plays "enter", then loops "idle", and the flow resumes.
                    // At a height of 6 or more a busy dialog is hidden again.
                    DialogGroup dialogGroup = (DialogGroup) gameBoard.context.getMessages();
                    dialogGroup.busy = true;
                    dialogGroup.setVisible(true);
                    SpineActor spineActor = (SpineActor) dialogGroup.view.c;
                    spineActor.setAnimationWithCallback("enter", false, null);
                    spineActor.queueAnimation("idle", true, 0.0f, null);
                    gameBoard.context.getFlow().resume();
                } else if (boardState.goalState.height > 5 && ((DialogGroup) this.board.context.getMessages()).busy) {
                    ((DialogGroup) this.board.context.getMessages()).hide();
                    this.board.context.getFlow().pause();
                }
                // Type 1 always continues the chain, whichever branch ran.
                callback.b(map);
                return;
            default:
                JudgeResult evaluateResult = GameConfig.evaluateResult(boardState.goalState);
                // Unlike type 0, this path uses evaluateResult, which can return success. Either
                // success or reward sets moving, and the callback runs in every case.
                if (!(evaluateResult != JudgeResult.success ? evaluateResult != JudgeResult.reward ? false : true : true)) {
                    callback.b(map);
                    return;
                } else {
                    boardState.moving = true;
                    callback.b(map);
                    return;
                }
        }
    }
}
