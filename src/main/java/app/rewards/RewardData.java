package app.rewards;

import app.reward.RewardEntry;
import cn.lorrolix.reward.RewardType;

import java.util.ArrayList;
import java.util.List;

/** The gift shown at the end of each block of ten levels on the level map. */
public final class RewardData {
    private RewardData() {
    }

    public static List<RewardEntry> getRewards() {
        List<RewardEntry> rewards = new ArrayList<>();
        rewards.add(new RewardEntry(RewardType.coin, 100));
        rewards.add(new RewardEntry(RewardType.boosterA, 1));
        rewards.add(new RewardEntry(RewardType.boosterB, 1));
        rewards.add(new RewardEntry(RewardType.boosterC, 1));
        return rewards;
    }
}
