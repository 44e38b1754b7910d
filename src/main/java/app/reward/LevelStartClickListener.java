/*
 * In debug mode, a click on the level control opens an AutoplayDialog preset to the shown level.
 * When the dialog closes, AutoPlayManager is set up from the entered range and any test levels. If
 * neither the dialog nor the manager holds a test-level list and the range matches what is already
 * in place, autoplay restarts on the current board after one second. Otherwise the first level of
 * the new run is loaded into a fresh GameScreen. Outside debug mode the click only plays its
 * sound.
 */
package app.reward;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import app.autoplay.AutoPlayManager;
import app.battle.model.ScreenActionTask;
import app.config.GameConfig;
import app.debug.SoundPlayer;
import app.dialog.AutoplayDialog;
import app.dialog.AutoplayDialogViews;

/**
 * When GameConfig.debugMode is set, shows a dialog for choosing the level range
 * of automatic play and starts it when the dialog closes.
 */
public final class LevelStartClickListener extends ClickListener {
    
    /** The HUD panel containing this button. */
    public final GameHudPanel owner;

    public LevelStartClickListener(GameHudPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        if (GameConfig.debugMode) {
            final GameHudPanel hud = this.owner;
            // Start, current and end all begin at the shown level and testLevels at null, so an
            // untouched dialog describes a single-level run.
            int currentLevelNum = hud.levelDefinition.getLevel();
            AutoplayDialog newDialog = new AutoplayDialog();
            newDialog.ui = new AutoplayDialogViews();
            newDialog.startLevel = currentLevelNum;
            newDialog.currentLevel = currentLevelNum;
            newDialog.endLevel = currentLevelNum;
            newDialog.testLevels = null;
            final AutoplayDialog dialog = (AutoplayDialog)newDialog.build(hud.context.getStage());
            // onClose is set on the built dialog, and the whole autoplay setup happens only when
            // it runs.
            dialog.onClose = new Runnable() {
                @Override
                public final void run() {
                    int startLevel;
                    AutoplayDialog activeDialog = dialog;
                    String startValue = activeDialog.startRow.value;
                    // A missing or non-numeric start falls back to startLevel; the parse error
                    // is printed, not rethrown.
                    if (startValue != null) {
                        try {
                            startLevel = Integer.parseInt(startValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                            startLevel = activeDialog.startLevel;
                        }
                    } else {
                        startLevel = activeDialog.startLevel;
                    }
                    int endLevel;
                    String endValue = activeDialog.endRow.value;
                    // A missing or unreadable end also falls back to the dialog's startLevel
                    // field, which is the shown level, not to the parsed start. With shown level
                    // 12, start 20 and end "x", the run is 20 to 12.
                    if (endValue != null) {
                        try {
                            endLevel = Integer.parseInt(endValue);
                        } catch (Exception e) {
                            e.printStackTrace();
                            endLevel = activeDialog.startLevel;
                        }
                    } else {
                        endLevel = activeDialog.startLevel;
                    }
                    ArrayList newTestLevels = activeDialog.testLevels;
                    // Autoplay and repeat are switched on before either branch below, so both the
                    // restart and the reload run with them.
                    AutoPlayManager.enabled = true;
                    AutoPlayManager.repeat = true;
                    // The shortcut applies only when neither the dialog nor AutoPlayManager holds
                    // a non-empty test-level list.
                    if ((newTestLevels == null) || (newTestLevels.size() == 0)) {
                        ArrayList oldTestLevels = AutoPlayManager.testLevels;
                        if ((oldTestLevels == null) || (oldTestLevels.size() == 0)) {
                            LevelStartClickListener listener = LevelStartClickListener.this;
                            int shownLevel = listener.owner.levelDefinition.getLevel();
                            // With shown level 12, start 12 and end 12 qualifies. So do start 5
                            // and end 9 when the manager already starts at 5 and ends at 9 or
                            // lower.
                            boolean sameLevelRange = (startLevel == shownLevel) && (endLevel == shownLevel);
                            boolean sameStartLevel = startLevel == AutoPlayManager.startLevel;
                            boolean coversEndLevel = endLevel >= AutoPlayManager.endLevel;
                            // Range already in place: restart on the current board instead of reloading
                            if (sameLevelRange || (sameStartLevel && coversEndLevel)) {
                                AutoPlayManager.startLevel = startLevel;
                                AutoPlayManager.endLevel = endLevel;
                                AutoPlayManager.initLevelList();
                                AutoPlayManager.logAutoplayState();
                                // The board is the stage holder cast to GameBoard. The task is
                                // queued on it after a 1 s delay, and the return skips the screen
                                // reload.
                                Actor actor = (GameBoard)listener.owner.context.getStageHolder();
                                actor.addAction(Actions.delay(1.0f, Actions.run(new ScreenActionTask(12, (GameBoard)actor))));
                                return;
                            }
                        }
                    }
                    AutoPlayManager.startLevel = startLevel;
                    AutoPlayManager.endLevel = endLevel;
                    // Test levels from the dialog replace the manager's, even when null.
                    // initLevelList then rebuilds levelList, whose first entry must exist or
                    // get(0) throws.
                    AutoPlayManager.testLevels = newTestLevels;
                    AutoPlayManager.initLevelList();
                    AutoPlayManager.logAutoplayState();
                    int firstLevelInRun = ((Integer)AutoPlayManager.levelList.get(0)).intValue();
                    // The first level of the run is read by its number and passed as levelData to
                    // a new GameScreen.
                    LevelDataDefinition firstLevel = new LevelDataReaderAgent().getLevelData(firstLevelInRun);
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("levelData", firstLevel);
                    GameHolder.get().goScreen(GameScreen.class, params);
                }
            };
        }
    }
}
