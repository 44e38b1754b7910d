package rewards;

import app.reward.RewardEntry;

import java.util.List;

/** The rewards dealt to reward cards in order, and the fallbacks once they run out. */
public final class RewardPool {
    public List<RewardEntry> rewards;
    public RewardEntry defaultReward;
    public RewardEntry vipReward;
    public int phase;
}
