package app.dialog.reward;

import app.reward.RewardEntry;

/** Reward item for booster A. */
public final class BoosterARewardItem extends RewardItem {

    public BoosterARewardItem(RewardEntry entry) {
        super(entry);
    }
}
