/*
 * Shows a vertically scrolling grid of level buttons, five per row, and opens a level's
 * pass-condition dialog when its button is tapped. initScreenUIs loads the layout, builds every
 * button into contentGroup inside a ScrollPane, then scrolls so one level sits near the middle of
 * the view. That level comes from setContextMap's positionLevel or, when none is given, from the
 * level after the last passed one. A long press opens a delete dialog only in edit mode.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.config.GameConfig;

import ui.screens.LevelButton;

import app.core.GameStorage;
import app.core.PromotionManager;

import app.dialog.DeleteLevelDataDialog;
import app.dialog.PassConditionDialog;

import hud.ScoreView;
import hud.TabBarView;

import java.util.Map;

import app.debug.ActorLayout;
import app.debug.EventHelper;
import app.debug.SoundPlayer;

public class LevelScreen extends VScreen {
    public static final String key_positionLevel = "positionLevel";
    TabBarView ui = new TabBarView();

    Group contentGroup;
    ScrollPane pane;
    /**
     * Zero (the default) means no level was requested, and positionY then falls back to the saved
     * progress.
     */
    private int positionLevel;

    public LevelScreen(VGame game) {
        super(game);
    }

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/level_screen.xml");

        Group root = stage.getRoot();
        Label title = (Label) root.findActor("title");
        ui.contentGroup = (Group) root.findActor("contentGroup");
        ui.backButton = (ImageButton) root.findActor("back");

        initLevels();

        positionY();

    }

    private void initLevels() {
        contentGroup = new Group();

        int n = 5;
        int lastLevel = 2300;

        int current = 1;
        // 2300 / 5 gives 460 rows of five, so exactly 2300 buttons are created.
        for (int j = 0; j < lastLevel / n; j++) {
            for (int i = 0; i < n; i++) {
                if (current > lastLevel) {
                    break;
                }
                // A final copy of the number for the listeners, since current keeps changing.
                final int fLevel = current;
                // Every button gets the same 3 and LevelState.hasPass, whatever the saved
                // progress.
                LevelButton levelBtn = new LevelButton(current, current, 3, LevelState.hasPass);
                // The "level" + number name is what positionY uses to find the button.
                levelBtn.setName("level" + current);
                // x is column × 130 and y is (460 − row) × 130, so row 0 is at the top. Level 1
                // sits at (0, 59800) and level 2300 (row 459, column 4) at (520, 130).
                levelBtn.setPosition(i * 130f, (460 - j) * 130f);
                contentGroup.addActor(levelBtn);


                levelBtn.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        SoundPlayer.playSound("common/sound.button.click");
                        showPassConditionDialog(fLevel);
                    }
                });
                levelBtn.addListener(new ActorGestureListener() {
                    @Override
                    public boolean longPress(Actor actor, float x, float y) {
                        // Returning true marks the long press as handled only in edit mode;
                        // otherwise it returns false.
                        if (GameConfig.editMode) {
                            int level = fLevel;
                            DeleteLevelDataDialog dialog = new DeleteLevelDataDialog();
                            ScoreView dialogUi = new ScoreView();
                            dialog.ui = dialogUi;
                            dialog.level = level;
                            dialog.build(getStage());
                            return true;
                        }
                        return false;
                    }
                });
                current++;

            }

        }
        // Width is 4 × 130 + 85 = 605 and height is 461 × 130 + 85 = 60015, covering the top row
        // at y 59800.
        contentGroup.setSize((n - 1) * 130f + 85f, (lastLevel / n + 1) * 130f + 85f);

        pane = new ScrollPane(contentGroup);
        // The pane is as wide as its content, so only vertical scrolling is left; its height comes
        // from the layout's contentGroup.
        pane.setSize(contentGroup.getWidth(), ui.contentGroup.getHeight());
        ui.contentGroup.addActor(pane);


        ActorLayout.centerVertically(pane);
    }

    private void positionY() {

        int passLevel = GameStorage.getInstance().getPassLevel();
        int levelNumber = positionLevel;
        // With no requested level, the target is the next unpassed level, capped at 2300. For
        // example, a pass level of 2300 gives 2301, which becomes 2300.
        if (levelNumber <= 0) {
            levelNumber = passLevel + 1;
            if (levelNumber > 2300) levelNumber = 2300;
        }
        Vector2 position = new Vector2(0, 0);
        Actor levelBtn = contentGroup.findActor("level" + levelNumber);
        // If no button has that name, the position stays at (0, 0).
        if (levelBtn != null) {
            position = levelBtn.localToAscendantCoordinates(contentGroup, position);
        }
        // The view's lower edge goes half a screen minus 100 below the button, so the button sits
        // near the vertical centre of the view.
        final float dY = position.y - stage.getHeight() / 2 + 100;
        // Deferred by 0.05 s so the ScrollPane has been laid out and getMaxY reflects the content
        // size.
        pane.addAction(Actions.delay(0.05f, Actions.run(new Runnable() {
            @Override
            public void run() {
                // Scroll position is measured from the top, while content y is measured from the
                // bottom, so maxY − dY converts between them. For level 1 on a 1280-high stage, dY
                // = 59800 − 640 + 100 = 59260.
                pane.setScrollY(pane.getMaxY() - dY);
            }
        })));

    }

    private void showPassConditionDialog(int levelId) {
        try {
            LevelDataReaderAgent levelDataReader = new LevelDataReaderAgent();
            LevelDataDefinition levelData = levelDataReader.getLevelData(levelId);
            // The win streak is switched on only when both the level-15 check and the
            // weekend-bonus check pass.
            boolean weekStreak = PromotionManager.getInstance().hasReachedLevel15() && PromotionManager.getInstance().isWeekendBonusDay();

            if (weekStreak) {
                levelData.setWinStreak(true);
                levelData.setWinStreakLevels(PromotionManager.getInstance().getWinStreakLevels());
            }
            // Unlimited life is flagged only while its stored expiry time is still in the future.
            if (GameStorage.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis() > 0) {
                levelData.setUnlimitedLife(true);
            }
            // The close callback does nothing.
            final Runnable fCloseCallback = new Runnable() {
                @Override
                public void run() {
                }
            };
            PassConditionDialog passConditionDialog = new PassConditionDialog(levelData, false);
            passConditionDialog = (PassConditionDialog) passConditionDialog.build(stage);
            passConditionDialog.setCloseCallback(fCloseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindListeners() {
        ui.backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
                EventHelper.goBack();
            }
        });
    }

    @Override
    public void setContextMap(Map<String, Object> contextMap) {
        if (contextMap == null) return;
        if (contextMap.containsKey(key_positionLevel)) {
            // 1 is passed as the fallback value for the lookup.
            positionLevel = VUtil.getIntValue(contextMap, key_positionLevel, 1);
        }
    }
}
