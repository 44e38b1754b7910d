package app.dialog.reward;

import app.reward.RewardEntry;

/** Reward item for 60 minutes of unlimited lives. */
public final class Life60RewardItem extends RewardItem {

    public Life60RewardItem(RewardEntry entry) {
        super(entry);
    }
}
