package app.reward;

import java.util.ArrayList;

/**
 * The rewards given together, e.g. on one check-in day.
 */
public class RewardGroup {
    public ArrayList<RewardEntry> rewards = new ArrayList<>();

    public ArrayList<RewardEntry> getEntries() {
        return rewards;
    }

    public void setEntries(ArrayList<RewardEntry> entries) {
        this.rewards = entries;
    }
}
