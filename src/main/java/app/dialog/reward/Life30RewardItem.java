package app.dialog.reward;

import app.reward.RewardEntry;

/** Reward item for 30 minutes of unlimited lives. */
public final class Life30RewardItem extends RewardItem {

    public Life30RewardItem(RewardEntry entry) {
        super(entry);
    }
}
