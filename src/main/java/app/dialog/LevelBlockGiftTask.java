package app.dialog;

import app.reward.RewardEntry;
import app.rewards.RewardData;

import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.List;

/**
 * Gives the gift for finishing a block of ten levels: shows its rewards in a reward dialog (which
 * grants them) and lets the pass dialog be touched again once that dialog closes.
 */
public final class LevelBlockGiftTask implements Runnable {
    public final PassConditionDialog dialog;
    public final Stage stage;

    public LevelBlockGiftTask(PassConditionDialog dialog, Stage stage) {
        this.dialog = dialog;
        this.stage = stage;
    }

    @Override
    public void run() {
        List<RewardEntry> rewards = RewardData.getRewards();
        RewardDialog rewardDialog = (RewardDialog) new RewardDialog().build(stage);
        rewardDialog.setRewards(rewards);
        rewardDialog.setCloseCallback(new Runnable() {
            @Override
            public void run() {
                dialog.setCanTouch(true);
            }
        });
    }
}
