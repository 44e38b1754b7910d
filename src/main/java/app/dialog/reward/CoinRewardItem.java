/*
 * Passes its reward entry to RewardItem and adds nothing else.
 */
package app.dialog.reward;

import app.reward.RewardEntry;

/** Reward item for coins. */
public final class CoinRewardItem extends RewardItem {

    public CoinRewardItem(RewardEntry entry) {
        super(entry);
    }
}
