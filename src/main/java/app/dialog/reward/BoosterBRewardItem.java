package app.dialog.reward;

import app.reward.RewardEntry;

/** Reward item for booster B. */
public final class BoosterBRewardItem extends RewardItem {

    public BoosterBRewardItem(RewardEntry entry) {
        super(entry);
    }
}
