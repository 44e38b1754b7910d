/*
 * Shows the result after a jigsaw is finished: the time used, the best time, an animated
 * new-record badge and an optional reward button. The caller sets usedSeconds, bestSeconds,
 * newRecord and rewardVisible before initUI runs. bindUI stores the widgets, initUI fills them in
 * and bindListeners wires the reward button. Claiming the reward opens a RewardDialog for 20
 * coins, and the button is hidden once that dialog closes.
 */
package app.jigsaw.dialog;

import app.debug.SoundPlayer;
import app.debug.TimeUtil;
import app.debug.UiLoader;
import app.dialog.RewardDialog;
import app.reward.RewardEntry;
import app.widgets.LabelButton;
import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

public final class JigsawSuccessDialog extends PopDialog {
    public JigsawSuccessWidgets widgets;
    public long usedSeconds;
    public long bestSeconds;
    public boolean newRecord;
    public boolean rewardVisible;


    /**
     * Reads w.rewardButton as set by bindUI.
     */
    @Override
    public void bindListeners() {
        JigsawSuccessWidgets w = widgets;

        LabelButton rewardButton = (LabelButton) w.rewardButton;

        rewardButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");

                ArrayList<RewardEntry> rewardList = new ArrayList<>();
                // The reward is fixed at 20 coins, whatever the time or record.
                rewardList.add(new RewardEntry(RewardType.coin, 20));

                RewardDialog rewardDialog = (RewardDialog) new RewardDialog().build(getStage());
                rewardDialog.setRewards(rewardList);
                // The button stays visible while the reward dialog is open and is hidden only
                // through that dialog's close callback.
                rewardDialog.setCloseCallback(new Runnable() {

                    @Override
                    public void run() {
                        // 领完奖励后隐藏领取奖励按钮
                        widgets.rewardButton.setVisible(false);
                    }
                });
            }
        });

    }

    @Override
    public void bindUI() {
        UiLoader.buildFromXml(this, "ui/dialog/jigsaw_success_dialog.xml");

        // All four are read again in initUI and bindListeners.
        JigsawSuccessWidgets w = widgets;
        w.bestLabel = (Label) findActor("label_best");
        w.usedLabel = (Label) findActor("label_used");
        w.newRecordImage = (Image) findActor("newRecord");

        ImageButton button = (ImageButton) findActor("close");
        w.rewardButton = (LabelButton) findActor("reward");
    }

    @Override
    public void initUI() {
        // The second counts are multiplied by 1000 before formatting.
        JigsawSuccessWidgets w = widgets;

        ((Label) w.usedLabel).setText(TimeUtil.formatMinutesSeconds(usedSeconds * 1000));
        ((Label) w.bestLabel).setText(TimeUtil.formatMinutesSeconds(bestSeconds * 1000));
        // The badge is scaled to 6x at once, waits 1 s, becomes visible, shrinks to normal size
        // over 0.2 s, and then the record sound plays, so it appears only after the delay.
        if (newRecord) {
            ((Image) w.newRecordImage).addAction(Actions.sequence(Actions.scaleTo(6, 6, 0), Actions.delay(1), Actions.visible(true),
                    Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            SoundPlayer.playSound("game/sound.newrecord");
                        }
                    })));
        }

        // rewardVisible must be set before initUI, because it is read only here.
        w.rewardButton.setVisible(rewardVisible);
    }
}
