/*
 * Shows the weekend win-streak event for a level and lets the player start it. initUI chooses
 * between the active view and the not-open view from the weekend-bonus check and the passed level,
 * and marks the reward reached by levelData's streak count. act keeps the countdown label current
 * while the event runs. Play opens PassConditionDialog with the streak settings and leaves this
 * dialog in place. show and hide replace the base animations with 0.2 second fades, and hide also
 * flips the banner state. levelData and widgets must be set before initUI.
 */
package app.dialog;

import app.core.AdManager;
import app.core.GameStorage;
import app.core.PromotionManager;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.core.GameApp;
import app.widgets.LabelButton;
import cn.lorrolix.frame.BaseDialog;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import hud.ListView;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class WinStreakDialog extends BaseDialog {
    public LevelDataDefinition levelData;
    public ListView widgets;

    @Override
    public final void act(float delta) {
        super.act(delta);
        // The label is updated only while the bonus day holds; after it ends, the label keeps its
        // last text.
        if (PromotionManager.getInstance().isWeekendBonusDay()) {
            this.widgets.timeLabel.setText(PromotionManager.getInstance().getCountdownText());
        }
    }

    @Override
    public final void bindListeners() {
        bindClickListener(this.widgets.playButton, new Runnable() {
            @Override
            public final void run() {
                SoundPlayer.play("common/sound.button.click");
                Stage stage = WinStreakDialog.this.getStage();
                // The shared levelData is changed in place before it is passed on, so the flags
                // stay set on it afterward.
                if (PromotionManager.getInstance().hasReachedLevel15() && PromotionManager.getInstance().isWeekendBonusDay()) {
                    WinStreakDialog.this.levelData.setWinStreak(true);
                    WinStreakDialog.this.levelData.setWinStreakLevels(PromotionManager.getInstance().getWinStreakLevels());
                }
                // This dialog is not hidden first; the start dialog is built on the same stage
                // while this one stays open.
                new PassConditionDialog(WinStreakDialog.this.levelData, false).build(stage);
            }
        });
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/win_streak_dialog.xml");
    }

    @Override
    public final void hide(Runnable callback) {
        // The banner-hidden flag is inverted rather than set, and the banner background is then
        // shown exactly when the banner is not hidden.
        AdManager.setBannerHidden(!AdManager.isBannerHidden());
        GameHolder.get().setShowBannerBg(!AdManager.isBannerHidden());
        // Fades out over 0.2 seconds and runs the callback through CallbackRunnable, so a null
        // callback is allowed. It then removes the dialog from its parent.
        addAction(Actions.sequence(Actions.alpha(0f, 0.2f), Actions.run(new CallbackRunnable(callback)), Actions.removeActor()));
    }

    @Override
    public final void initUI() {
        this.widgets.timeLabel = (Label) findActor("timeLabel");
        Group infoGroup = (Group) findActor("infoGroup");
        this.widgets.timeGroup = (Group) findActor("timeGroup");
        this.widgets.reward1 = (Image) findActor("reward1");
        this.widgets.reward2 = (Image) findActor("reward2");
        this.widgets.reward3 = (Image) findActor("reward3");
        this.widgets.reward4 = (Image) findActor("reward4");
        this.widgets.role = (Image) findActor("role");
        ImageButton closeButton = (ImageButton) findActor("close");
        this.widgets.notOpenButton = (LabelButton) findActor("notOpen");
        this.widgets.playButton = (LabelButton) findActor("play");
        this.widgets.infoLabel = (Label) findActor("infoLabel");
        this.widgets.notOpenLabel = (Label) findActor("notOpenLabel");
        Label titleLabel = (Label) findActor("title");
        // The active view needs both the weekend bonus day and a passed level below 2300. For
        // example, a passed level of 2300 shows the not-open view even on a bonus day.
        if (PromotionManager.getInstance().isWeekendBonusDay() && GameStorage.getInstance().getPassLevel() < 2300) {
            this.widgets.timeGroup.setVisible(true);
            this.widgets.infoLabel.setVisible(true);
            this.widgets.notOpenButton.setVisible(false);
            this.widgets.notOpenLabel.setVisible(false);
            int winStreakLevels = this.levelData.getWinStreakLevels();
            // The role marker moves to the reward reached by the current streak
            float y = this.widgets.reward1.getY(1);
            if (winStreakLevels == 1) {
                this.widgets.reward1.setDrawable(GameApp.getInstance().images.getDrawable("interface/winStreakRewardOn1"));
                y = this.widgets.reward1.getY(1);
            } else if (winStreakLevels == 2) {
                this.widgets.reward2.setDrawable(GameApp.getInstance().images.getDrawable("interface/winStreakRewardOn2"));
                y = this.widgets.reward2.getY(1);
            } else if (winStreakLevels == 3) {
                this.widgets.reward3.setDrawable(GameApp.getInstance().images.getDrawable("interface/winStreakRewardOn3"));
                y = this.widgets.reward3.getY(1);
            } else if (winStreakLevels >= 4) {
                this.widgets.reward4.setDrawable(GameApp.getInstance().images.getDrawable("interface/winStreakRewardOn4"));
                y = this.widgets.reward4.getY(1);
            }
            this.widgets.role.setY(y, 1);
        } else {
            this.widgets.timeGroup.setVisible(false);
            this.widgets.infoLabel.setVisible(false);
            this.widgets.notOpenButton.setVisible(true);
            this.widgets.notOpenLabel.setVisible(true);
        }
    }

    @Override
    public final void postProcessUI() {
        // Passes the inherited close actor, the stage and 10 to ActorLayout.alignToStage. It
        // relies on getStage(), so the dialog must already be on a stage.
        ActorLayout.alignToStage(close, getStage(), 10);
    }

    @Override
    public final void show() {
        // Starting from Color.CLEAR and alpha 0, the dialog fades to full opacity over 0.2
        // seconds, matching the fade-out in hide.
        setColor(Color.CLEAR);
        addAction(Actions.sequence(Actions.alpha(0f), Actions.alpha(1f, 0.2f)));
    }
}
