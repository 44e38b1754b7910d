/*
 * Turns the end of a level into its outcome. onCancel handles a win: success stats, then either
 * daily-challenge progress or level rewards, score and star bookkeeping, an optional server update
 * and the success dialog. onUpdate handles a loss: fail stats, then either the daily-challenge
 * screen or a delayed failure dialog. onEnd handles running out of moves with a SupplyDialog whose
 * purchases add moves and resume play, while closing it falls through to onUpdate. onStart marks
 * every target as reached and asks the board to check the result. screen and state must both be
 * set before any of these runs.
 */
package app.reward;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.jigsaw.utils.JigsawDataHelper;
import cn.lorrolix.match3.core.entity.LevelData;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.entity.TargetProgress;
import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.screens.DailyChallengeScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;

import api.ApiConfig;
import app.board.BoardState;
import app.board.GameContext2;
import app.board.StepListener;
import app.core.AdManager;
import app.core.DailyRewardTimer;
import app.core.DataSaver;
import app.core.GameStorage;
import app.core.PromotionManager;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.dialog.SuccessDialog;
import app.dialog.SupplyDialog;
import app.login.LoginChecker;
import app.match.logic.ModelHolder;
import app.match.logic.SaveResultCallback;
import app.analytics.AnalysisService;
import app.services.LoginService;
import app.user.GameUserInfo;
import hud.FooterView;

/**
 * Game result handler for won/lost/no-more-moves scenarios.
 * Manages win/loss dialogs, supply purchases, and level progression.
 */
public final class GameResultHandler implements StepListener {
    
    /** Current game context. */
    public GameContext2 screen;
    
    /** Current board state. */
    public BoardState state;

    @Override
    public final void onStart() {
        // Raising each target's progress to its required count makes every goal complete.
        // checkResult then evaluates the board, which is the stage holder and must be a GameBoard.
        BoardState state = this.state;
        state.swapping = false;
        for (TargetPair target : state.goalState.targets) {
            target.progress = target.targetCount;
        }
        ((GameBoard)this.screen.getStageHolder()).checkResult();
    }

    @Override
    public final void onUpdate() {
        // Update user stats: increment fail times
        GameUserInfo gameUser = GameStorage.getInstance().createUserSnapshot();
        // Both counters rise by one per loss, e.g. 4 fails in 10 plays become 5 in 11. The
        // snapshot is then written back through GameStorage.
        int failTimes = gameUser.user.getFailTimes();
        int totalTimes = gameUser.user.getTotalTimes();
        gameUser.user.setFailTimes(failTimes + 1);
        gameUser.user.setTotalTimes(totalTimes + 1);
        GameStorage.getInstance().saveUser(gameUser);

        GameStorage.getInstance().updateOnlineTime2();

        BoardState state = this.state;
        
        // Special handling for daily challenges
        if (state.levelData.isDailyChallenge()) {
            // Daily challenges skip the failure dialog. An interstitial is requested and the
            // daily-challenge screen opens with autoMoveToNextChallenge set.
            AdManager.showInterstitial();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("autoMoveToNextChallenge", Boolean.TRUE);
            GameHolder.get().goScreen(DailyChallengeScreen.class, params);
        } else {
            // Standard game: after level 5 call the ad manager, then show the fail dialog
            if (state.levelId > 5) {
                AdManager.showInterstitial();
            }
            ((Group)this.screen.getStageHolder()).addAction(Actions.delay(0.2f, Actions.run(new GameFailedRunnable(this))));
            // The failure dialog was scheduled just above, through an action on the board group,
            // to open 0.2 s later. The fail is logged only when the analysis service exists, with
            // the level id as a string.
            AnalysisService analytics = LorroLix.analysisSevice;
            if (analytics != null) {
                analytics.logFail("" + state.levelId);
            }
        }
    }

    @Override
    public final void onEnd() {
        // The supply dialog is built first and its callbacks are attached afterwards. The
        // no-more-moves sound plays when it opens and again when it closes.
        BoardState state = this.state;
        SupplyDialog dialog = new SupplyDialog(state);
        dialog = (SupplyDialog) dialog.build(this.screen.getStage());
        SoundPlayer.play("game/sound.nomore.moves");
        // Closing without buying counts as a loss: it runs onUpdate, which records the fail and
        // starts the failure path.
        final Runnable onCloseCallback = new Runnable() {
            @Override
            public final void run() {
                SoundPlayer.play("game/sound.nomore.moves");
                GameResultHandler.this.onUpdate();
            }
        };
        // Set up supply purchase options
        Runnable onAdd3 = new Runnable() {
            @Override
            public final void run() {
                // The board must be a GameBoard. showAddMoves runs onComplete after it has shown
                // the added moves.
                SoundPlayer.play("game/sound.add.moves");
                GameContext2 screen = GameResultHandler.this.screen;
                GameBoard screen2 = (GameBoard) screen.getStageHolder();
                Runnable onComplete = new Runnable() {
                    @Override
                    public final void run() {
                        BoardState state = GameResultHandler.this.state;
                        // Play resumes with swapping cleared once the added moves are shown, and the
                        // level is judged again when they run out; a board left with no move (the result
                        // check stopped the chain before its shuffle) is shuffled first.
                        state.started = true;
                        state.swapping = false;
                        state.finished = false;
                        if (state.context.findMatches(state.elementMap, state.minX, state.maxX, state.minY, state.maxY).isEmpty()) screen2.shuffler.shuffle();
                    }
                };
                screen2.showAddMoves(3, onComplete);
            }
        };
        // Same as the 3-move option, with 5 moves.
        Runnable onAdd5 = new Runnable() {
            @Override
            public final void run() {
                SoundPlayer.play("game/sound.add.moves");
                GameContext2 screen = GameResultHandler.this.screen;
                GameBoard screen2 = (GameBoard) screen.getStageHolder();
                Runnable onComplete = new Runnable() {
                    @Override
                    public final void run() {
                        BoardState state = GameResultHandler.this.state;
                        state.started = true;
                        state.swapping = false;
                        state.finished = false;
                        if (state.context.findMatches(state.elementMap, state.minX, state.maxX, state.minY, state.maxY).isEmpty()) screen2.shuffler.shuffle();
                    }
                };
                screen2.showAddMoves(5, onComplete);
            }
        };
        // Same as the 3-move option, with 10 moves.
        Runnable onAdd10 = new Runnable() {
            @Override
            public final void run() {
                SoundPlayer.play("game/sound.add.moves");
                GameContext2 screen = GameResultHandler.this.screen;
                GameBoard screen2 = (GameBoard) screen.getStageHolder();
                Runnable onComplete = new Runnable() {
                    @Override
                    public final void run() {
                        BoardState state = GameResultHandler.this.state;
                        state.started = true;
                        state.swapping = false;
                        state.finished = false;
                        if (state.context.findMatches(state.elementMap, state.minX, state.maxX, state.minY, state.maxY).isEmpty()) screen2.shuffler.shuffle();
                    }
                };
                screen2.showAddMoves(10, onComplete);
            }
        };
        // All three purchase callbacks and the close callback go onto the same dialog built above.
        dialog.onAdd3Bought = onAdd3;
        dialog.onAdd5Bought = onAdd5;
        dialog.onAdd10Bought = onAdd10;
        dialog.setCloseCallback(onCloseCallback);
    }

    /**
     * Called when the level is won.
     * Updates stats, shows rewards dialog, manages analytics.
     */
    @Override
    public final void onCancel() {
        // Update user stats: increment success times
        GameUserInfo gameUser = GameStorage.getInstance().createUserSnapshot();
        // Success and total counters each rise by one, e.g. 6 wins in 10 plays become 7 in 11.
        int succTimes = gameUser.user.getSuccTimes();
        int totalTimes = gameUser.user.getTotalTimes();
        gameUser.user.setSuccTimes(succTimes + 1);
        gameUser.user.setTotalTimes(totalTimes + 1);
        GameStorage.getInstance().saveUser(gameUser);

        BoardState state = this.state;
        
        // Special handling for daily challenges
        if (state.levelData.isDailyChallenge()) {
            AdManager.showInterstitial();
            // The finished count is capped at 5: a stored 2 becomes 3, while a stored 5 stays 5
            // after another win.
            DailyRewardTimer timeManager = DailyRewardTimer.getInstance();
            int dailyChallengeSucc = timeManager.settings
                .getInt(0, "dailyChallengeFinishedCount");
            dailyChallengeSucc++;
            if (dailyChallengeSucc >= 5) {
                dailyChallengeSucc = 5;
            }
            timeManager.settings.putInt("dailyChallengeFinishedCount", dailyChallengeSucc, true);
            
            // Advance to next daily challenge
            GameUserInfo gameUser2 = GameStorage.getInstance().createUserSnapshot();
            int nextLevel = gameUser2.user.getChallengeLevel();
            gameUser2.user.setChallengeLevel(nextLevel + 1);
            GameStorage.getInstance().saveUser(gameUser2);
            // DataSaver.save runs only after both the timer settings and the user snapshot are
            // written, and before leaving for the daily-challenge screen.
            DataSaver.save();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("autoMoveToNextChallenge", Boolean.TRUE);
            GameHolder.get().goScreen(DailyChallengeScreen.class, params);
        } else {
            // Standard game: after level 5 call the ad manager, log analytics
            if (state.levelId > 5) {
                AdManager.showInterstitial();
            }
            AnalysisService analytics = LorroLix.analysisSevice;
            if (analytics != null) {
                analytics.logPass("" + state.levelId);
                // The per-level event is sent only when state.swapped is false and the level is
                // 150 or lower or a multiple of 10. Levels 120 and 160 are logged; level 155 is
                // not.
                if (!state.swapped) {
                    int levelId = state.levelId;
                    if ((levelId <= 150) || (levelId % 10 == 0)) {
                        LorroLix.analysisSevice.logEvent("level_" + levelId);
                    }
                }
            }
            SoundPlayer.play("common/sound.game.success");
            // A win-streak level adds one to the stored streak count and records the current time
            // in milliseconds as the last win.
            if (state.levelData.isWinStreak()) {
                PromotionManager promo = PromotionManager.getInstance();
                int winStreakLevels = promo.getWinStreakLevels() + 1;
                promo.settings.putInt("winStreakLevels", winStreakLevels, true);
                long currentTime = System.currentTimeMillis();
                promo.settings.putLong(true, "winStreakLastWinTime", currentTime);
            }
            
            GameContext2 screen = this.screen;
            // endController comes from the board, which must be a GameBoard. Its model supplies
            // the level id used for rewards, while the score comes from the goal state.
            ModelHolder endController = ((GameBoard)screen.getStageHolder()).endController;
            TargetProgress model = state.goalState;
            
            // Calculate rewards
            int finalScore = model.collectedCount;
            BoardState levelState = endController.model;
            levelState.levelData.getStarScores();
            int currentMaxLevel = GameStorage.getInstance().getPassLevel();
            int currentLevel = levelState.levelId;
            int coinReward = 0;
            // 500 coins are given only for a level of 15 or above that is higher than the stored
            // pass level. Level 20 with pass level 19 gives 500; a replay of level 12 gives 0.
            if ((currentLevel >= 15) && (currentLevel > currentMaxLevel)) {
                coinReward = 500;
            }
            LevelData levelInfo = GameStorage.getInstance().getLevelInfo(currentLevel);
            int maxPassedLevel = GameStorage.getInstance().getPassLevel();
            int starsToAdd;
            // Stars to add fill up to 3. A saved record with 1 star gives 2, and one with 3 or
            // more gives 0. With no saved record, a level past the pass level gives 3 and any
            // other gives 0.
            if (levelInfo != null) {
                if (3 > levelInfo.starNum.intValue()) {
                    starsToAdd = 3 - levelInfo.starNum.intValue();
                } else {
                    starsToAdd = 0;
                }
            } else if (maxPassedLevel < currentLevel) {
                starsToAdd = 3;
            } else {
                starsToAdd = 0;
            }
            // The coin reward and a star count of 3 are written onto the goal state, held by the
            // same state the success dialog receives as levelInfo below.
            model.width = coinReward;
            model.targetCount = 3;
            
            // Update user save data
            int levelKey = model.startCount;
            GameUserInfo gameUser3 = GameStorage.getInstance().createUserSnapshot();
            int savedMaxLevel = gameUser3.user.getPassLevel();
            int passedLevel = model.startCount;
            boolean shouldUpdateUser;
            // startCount serves as both the passed level and the storage key. A new highest level
            // adds the whole score. A replay adds only the gain over the saved score, e.g. saved
            // 800 and now 1000 adds 200. Otherwise the score is unchanged and no server update is
            // sent.
            if (passedLevel > savedMaxLevel) {
                gameUser3.user.setPassLevel(passedLevel);
                SocializeUser user = gameUser3.user;
                user.setScore(Integer.valueOf(user.getScore().intValue() + finalScore));
                shouldUpdateUser = true;
            } else {
                LevelData savedLevel = GameStorage.getInstance().getLevelInfo(currentLevel);
                if ((savedLevel != null) && (finalScore > savedLevel.score.intValue())) {
                    int scoreIncrease = finalScore - savedLevel.score.intValue();
                    SocializeUser user = gameUser3.user;
                    user.setScore(user.getScore() + scoreIncrease);
                    shouldUpdateUser = true;
                } else {
                    shouldUpdateUser = false;
                }
            }
            
            // Stored as "score|stars"
            String fs = "" + finalScore + "|" + 3;
            // The level record is always written with 3 stars, whatever was earned. The snapshot's
            // count rises by one before it is saved.
            GameStorage.getInstance().gameData.putString(String.valueOf(levelKey), fs, true);
            gameUser3.count = gameUser3.count + 1;
            GameStorage.getInstance().saveUser(gameUser3);
            
            // Add a jigsaw fragment
            JigsawDataHelper.getInstance().incrTempJigsawFragments(1);
            LoginService loginService = LorroLix.loginService;
            // Submission needs a login service, which is cast to LoginChecker and must report
            // logged in, plus a changed score or pass level. The coin reward and added stars go
            // only into this submitted copy; the local snapshot saved above does not get them.
            if ((loginService != null) && ((LoginChecker) loginService).isLoggedIn() && shouldUpdateUser) {
                Gdx.app.log("BlastPenguin", "saveGameData() - start submit,gameUser=" + gameUser3);
                SocializeUser user = new SocializeUser();
                user.setId(gameUser3.user.getId());
                user.setPassLevel(gameUser3.user.getPassLevel());
                user.setScore(gameUser3.user.getScore());
                user.setSavingCoin(Integer.valueOf(gameUser3.user.getSavingCoin().intValue() + coinReward));
                user.setStar(Integer.valueOf(gameUser3.user.getStar().intValue() + starsToAdd));
                user.setBoosterInfo(gameUser3.user.getBoosterInfo());
                ApiConfig.userService.updateUser(user, new SaveResultCallback());
            }
            
            // Fade out stage elements and show success dialog
            GameContext2 screen2 = this.screen;
            ((Group)screen2.getEffects()).addAction(Actions.alpha(0.0f, 0.2f));
            ((Group)screen2.getStageHolder()).addAction(Actions.alpha(0.0f, 0.2f));
            ((Group)screen2.getView()).addAction(Actions.alpha(0.0f, 0.2f));
            ((Group)screen2.getFrames()).addAction(Actions.alpha(0.0f, 0.2f));
            // skipGroup is looked up by name from the stage root and may be absent. It fades over
            // 0.2 s like the four groups above.
            Actor skipGroup = screen2.getStage().getRoot().findActor("skipGroup");
            if (skipGroup != null) {
                skipGroup.addAction(Actions.alpha(0.0f, 0.2f));
            }
            // The success dialog is built with its next control and banner background hidden,
            // given the board state, and centered on the stage.
            SuccessDialog dialog = new SuccessDialog(true);
            dialog.ui = new FooterView();
            dialog.setNextShown(false);
            dialog.setBannerBgShown(false);
            dialog.levelInfo = state;
            dialog = (SuccessDialog) dialog.build(screen2.getStage());
            ActorLayout.centerInStage(dialog, screen2.getStage());
        }
    }
}
