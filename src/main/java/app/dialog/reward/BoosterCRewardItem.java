package app.dialog.reward;

import app.reward.RewardEntry;

/** Reward item for booster C. */
public final class BoosterCRewardItem extends RewardItem {

    public BoosterCRewardItem(RewardEntry entry) {
        super(entry);
    }
}
