/*
 * Runs last in the level intro and decides how play begins. If the level is a win streak, it shows
 * reward elements for the streak tier and passes finishCall as the continuation. Otherwise it
 * calls finishCall directly. finishCall marks a daily challenge as started. For other levels it
 * shows a per-level help dialog when that file exists, and starts the game with BoosterUnlockTask
 * when the dialog closes, or starts it right away.
 */
package app.board;

import cn.lorrolix.jigsaw.restful.services.DeferredInitCallback;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

import app.dialog.FlashingCloseDialog;
import app.reward.BoosterUnlockTask;
import app.reward.GameBoard;
import app.reward.GameResultHandler;

public final class WinStreakStarter implements Runnable {

    public final GameContext context;

    public WinStreakStarter(GameContext context) {
        this.context = context;
    }

    public void run() {
        GameBoard game = context.game;

        Runnable finishCall = new Runnable() {
            @Override
            public void run() {
                GameResultHandler popups = context.popups;
                // The level is read from the result handler's state, not from game.level.
                BoardState level = popups.state;
                // Daily challenges skip both the help dialog and BoosterUnlockTask and only set
                // the started flag.
                if(level.levelData.isDailyChallenge()){
                    level.started = true;
                }else{
                    Runnable startGame = new BoosterUnlockTask(popups);
                    int levelId = level.levelId;
                    // The help layout path is built from the level id with the ui/help/help_
                    // prefix and .xml suffix; a level without that internal file starts
                    // immediately.
                    FileHandle file = Gdx.files.internal(DeferredInitCallback.concatWithInt(levelId, "ui/help/help_", ".xml"));
                    if (file.exists()) {
                        FlashingCloseDialog helpDialog = new FlashingCloseDialog();
                        helpDialog.widgets = new app.dialog.FlashingCloseDialogViews();
                        helpDialog.uiPath = DeferredInitCallback.concatWithInt(levelId, "ui/help/help_", ".xml");
                        ((FlashingCloseDialog) helpDialog.build(popups.screen.getStage())).setCloseCallback(startGame);
                    } else {
                        startGame.run();
                    }
                }
            }
        };

        if (game.level.levelData.isWinStreak()) {
            Stage stage = game.getStage();
            // Elements stack down the horizontal center in 80-pixel steps starting 450 below the
            // top; for a stage 1280 tall, y is 980 and the helper, horizontal, bomb and same-color
            // slots sit at 830, 750, 670 and 590.
            float y = stage.getHeight() - 300;
            Vector2 helperPos = new Vector2(stage.getWidth() / 2, y - 150);
            Vector2 horizontalPos = new Vector2(stage.getWidth() / 2, y - 230);
            Vector2 bombPos = new Vector2(stage.getWidth() / 2, y - 310);
            Vector2 sameXPos = new Vector2(stage.getWidth() / 2, y - 390);

            HashMap<ElementType, Vector2> elements = new HashMap<>();
            BoardState level = game.level;
            LevelDataDefinition levelData = level.levelData;
            // Each tier adds one element: 1 gives helper, 2 adds horizontal, 3 adds bomb, and 4 or
            // more adds one same-color element.
            if ( levelData.getWinStreakLevels() == 1) {
                elements.put(ElementType.helper, helperPos);
                game.showWinStreak(elements, finishCall);
            } else if ( levelData.getWinStreakLevels() == 2) {
                elements.put(ElementType.helper, helperPos);
                elements.put(ElementType.horizontal, horizontalPos);
                game.showWinStreak(elements, finishCall);
            } else if ( levelData.getWinStreakLevels() == 3) {
                elements.put(ElementType.helper, helperPos);
                elements.put(ElementType.horizontal, horizontalPos);
                elements.put(ElementType.bomb, bombPos);
                game.showWinStreak(elements, finishCall);
            } else if ( levelData.getWinStreakLevels() >= 4) {
                elements.put(ElementType.helper, helperPos);
                elements.put(ElementType.horizontal, horizontalPos);
                elements.put(ElementType.bomb, bombPos);
                // The same-color element is chosen at random among the letters A–F present as keys
                // in the level's element chances; if none are present, sameA is used.
                Array<ElementType> chances = new Array<>();
                Map<String, Integer> elementChance = levelData.getElementChance();
                if (elementChance.containsKey("A")) {
                    chances.add(ElementType.sameA);
                }
                if (elementChance.containsKey("B")) {
                    chances.add(ElementType.sameB);
                }
                if (elementChance.containsKey("C")) {
                    chances.add(ElementType.sameC);
                }
                if (elementChance.containsKey("D")) {
                    chances.add(ElementType.sameD);
                }
                if (elementChance.containsKey("E")) {
                    chances.add(ElementType.sameE);
                }
                if (elementChance.containsKey("F")) {
                    chances.add(ElementType.sameF);
                }
                elements.put(chances.size > 0 ? (ElementType) chances.random() : ElementType.sameA, sameXPos);
                game.showWinStreak(elements, finishCall);
            } else {
                // A tier of 0 or less shows nothing and starts the level directly.
                finishCall.run();
                return;
            }
            return;
        }
        finishCall.run();
    }
}
