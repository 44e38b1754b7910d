/*
 * References to the main screen's actors: one label button, fourteen groups and four image
 * buttons, all public and null until the code that loads the layout assigns them.
 */
package views;

import app.widgets.LabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/** Holds the actors of the main screen, filled after its layout is loaded. */
public final class MainUI {
    /**
     * Any field read before that assignment is still null.
     */
    public LabelButton playLevels;
    public Group bottomGroup;
    public Group buttonGroup;
    public Group dailyChallengeGroup;
    public Group leftGroup;
    public Group lotteryGroup;
    public Group luckyPack;
    public Group moreGamesGroup;
    public Group petsGroup;
    public Group photoGroup;
    public Group pkGroup;
    public Group rightGroup;
    public Group savingCoinGroup;
    public Group scrollGroup;
    public Group winStreakGroup;
    public ImageButton beginnerPack;
    public ImageButton leaderboard;
    public ImageButton setting;
    public ImageButton vip;
}
