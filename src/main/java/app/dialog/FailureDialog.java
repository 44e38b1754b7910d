/*
 * Shows the level-failed dialog for the board held by levelHolder, which must be set before initUI
 * reads its level id. initUI fills the level label and stores the retry and pass buttons in
 * widgets, and bindListeners needs those fields filled. Retry closes the dialog, resets the saved
 * win streak and opens the level's start dialog again. Pass starts a paid purchase through
 * PurchaseClickRunnable, whose callback chain re-enables touch and, on success, hides this dialog
 * and calls the level listener's onStart.
 */
package app.dialog;

import app.board.GameContext2;
import app.core.PromotionManager;
import app.debug.DebugLog;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.i18n.LanguageProvider;
import app.widgets.LabelButton;
import cn.lorrolix.frame.BaseDialog;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.ActionRunnable;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.zb;

public final class FailureDialog extends BaseDialog {
    public GameContext2 levelHolder;
    public zb widgets;

    @Override
    public final void bindListeners() {
        final FailureDialog myself = this;
        bindClickListener((LabelButton) this.widgets.c, new Runnable() {
            @Override
            public final void run() {
                SoundPlayer.play("common/sound.button.close");
                myself.hide(null);
                PromotionManager promotionManager = PromotionManager.getInstance();
                DebugLog.info("clearWinStreakLevels()");
                // Clicking retry stores 0 under winStreakLevels, which ends the current streak
                // before the level's start dialog is built.
                promotionManager.settings.putInteger("winStreakLevels", 0, true);
                // The level data is read again for the failed level's id instead of being reused
                // from the board.
                LevelDataDefinition levelDef = new LevelDataReaderAgent().getLevelData(myself.levelHolder.getBoard().levelId);
                // The streak flags are set only when both the level-15 check and the
                // weekend-bonus-day check pass; otherwise the definition keeps its loaded values.
                if (PromotionManager.getInstance().hasReachedLevel15() && PromotionManager.getInstance().isWeekendBonusDay()) {
                    levelDef.setWinStreak(true);
                    levelDef.setWinStreakLevels(PromotionManager.getInstance().getWinStreakLevels());
                }
                ((PassConditionDialog) new PassConditionDialog(levelDef, false).build(myself.levelHolder.getStage())).setCloseCallback(new ActionRunnable(5, myself));
            }
        });
        // The pass button hands off to PurchaseClickRunnable, which keeps touch blocked until the
        // purchase result comes back.
        bindClickListener((LabelButton) this.widgets.b, new PurchaseClickRunnable(this));
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/failure_dialog.xml");
    }

    @Override
    public final String getGrayBgImageName() {
        return "interface/grayBg3";
    }

    @Override
    public final void initUI() {
        this.widgets.a = (Label) findActor("levelLabel");
        ImageButton closeButton = (ImageButton) findActor("close");
        this.widgets.b = (LabelButton) findActor("pass");
        this.widgets.c = (LabelButton) findActor("retry");
        ((Label) this.widgets.a).setText(LanguageProvider.format("vstring/game_level", Integer.valueOf(this.levelHolder.getBoard().levelId)));
    }
}
