/*
 * Runs after a game result and decides whether a booster unlock dialog comes before the swap help.
 * The dialog is considered only when state.swapped is false and the level is the one right after
 * the highest passed level. It also needs a BoosterType whose unlock level matches and whose
 * init_reward_ setting is false. Then the dialog is built with onDone passed to its close
 * callback. In every other case onDone runs at once.
 */
package app.reward;

import cn.lorrolix.entities.BoosterType;

import com.google.android.gms.internal.ads.x6_2;

import guide.GuideManager;
import app.board.BoardState;
import app.core.GameStorage;
import app.dialog.BoosterUnlockDialog;
import hud.RewardView;

/**
 * 新道具解锁任务：当前关卡是某个道具的解锁关卡且其初始奖励尚未领取时弹出解锁对话框，否则直接继续
 */
public final class BoosterUnlockTask implements Runnable{
    public final GameResultHandler screen;

    public BoosterUnlockTask(GameResultHandler screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // onDone marks the state as started and repeats the next-level test when it runs, instead
        // of reusing the outer result.
        final Runnable onDone = new Runnable() {
            @Override
            public void run() {
                BoardState state = screen.state;
                // For example, with pass level 4 and levelId 3 this is true, so the swap help
                // shows without a guide.
                if(state.swapped || state.levelId != GameStorage.getInstance().getPassLevel() + 1){
                    ((GameBoard)screen.screen.getStageHolder()).swapController.showHelp();
                    screen.state.started = true;
                    return;
                }
                screen.state.started = true;
                //弹出关卡提示，结束后再继续
                GuideManager.getInstance().showGuide(android.support.v4.media.a_2.e(screen.state.levelId, "game_"),
                        screen.screen.getStage().getRoot(),
                        new Runnable() {
                            @Override
                            public void run() {
                                ((GameBoard)screen.screen.getStageHolder()).swapController.showHelp();
                            }
                        });
            }
        };

        BoardState state = screen.state;
        //只处理下一个未通过的关卡
        if(!state.swapped && GameStorage.getInstance().getPassLevel() + 1 == state.levelId){
            //新道具解锁
            BoosterType unlockedBooster = null;
            // The first type in declaration order whose unlock level matches wins; if none
            // matches, unlockedBooster stays null.
            for(BoosterType type : BoosterType.values()){
                if(type.getUnlockedLevel() == state.levelId){
                    unlockedBooster = type;
                    break;
                }
            }

            //该道具的初始奖励尚未领取
            if(unlockedBooster != null && !GameStorage.getInstance().settings.getBoolean("init_reward_" + unlockedBooster.code, false)){
                // The setting defaults to false, so a reward flag that was never written counts as
                // not yet claimed.
                BoosterUnlockDialog boosterUnlockDialog = new BoosterUnlockDialog();
                boosterUnlockDialog.widgets = new RewardView();
                boosterUnlockDialog.boosterType = unlockedBooster;

                ((BoosterUnlockDialog) boosterUnlockDialog.build(screen.screen.getStage())).setCloseCallback(new x6_2(screen, unlockedBooster, onDone, 1));
            }else {
                // Reached when no booster unlocks at this level or its initial reward is already
                // marked claimed.
                onDone.run();
            }
        }else {
            // A swapped state or any level other than pass level plus one skips the booster
            // lookup.
            onDone.run();
        }
    }
}
