package com.android.billingclient.api;

import app.dialog.PassConditionDialog;
import app.dialog.RewardDialog;
import app.reward.RewardEntry;
import app.rewards.RewardData;

import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.List;

/**
 * Gives the gift for finishing a block of ten levels: shows its rewards in a reward dialog (which
 * grants them) and lets the pass dialog be touched again once that dialog closes.
 */
public final class y_2 implements Runnable {
    public final PassConditionDialog dialog;
    public final Stage stage;

    public y_2(PassConditionDialog dialog, Stage stage) {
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
