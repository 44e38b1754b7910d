package app.reward;

import cn.lorrolix.reward.RewardType;

/**
 * One reward: its type and how many.
 */
public class RewardEntry {
    public RewardType type;
    public int count;

    public RewardEntry(RewardType type, int count) {
        this.type = type;
        this.count = count;
    }
}
