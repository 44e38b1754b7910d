/*
 * Credits one reward entry to GameStorage. Coins and the three booster types are added as counts
 * under their storage keys, and the two unlimited-life types extend a stored expiry time. Any
 * other type reaches the default branch and adds nothing.
 */
package rewards;

import app.core.GameStorage;
import app.reward.RewardEntry;
import cn.lorrolix.entities.BoosterType;

/** Adds a reward to the player's store: coins, boosters or unlimited-life time. */
public final class RewardGranter {
    private RewardGranter() {
    }

    public static void grant(RewardEntry entry) {
        GameStorage storage = GameStorage.getInstance();
        switch (entry.type) {
            case coin:
                storage.addInt("coins", entry.count);
                break;
            case boosterA:
                storage.addInt(BoosterType.boosterRemoveOne.code, entry.count);
                break;
            case boosterB:
                storage.addInt(BoosterType.boosterBomb.code, entry.count);
                break;
            case boosterC:
                storage.addInt(BoosterType.boosterCross.code, entry.count);
                break;
            case unlimitedLife30Min:
                // The duration scales with the count: a count of 3 gives 90 minutes. The long
                // literal keeps the product in long.
                addUnlimitedLife(storage, 30L * entry.count);
                break;
            case unlimitedLife60Min:
                addUnlimitedLife(storage, 60L * entry.count);
                break;
            default:
                break;
        }
    }

    private static void addUnlimitedLife(GameStorage storage, long minutes) {
        // Extension starts from the later of now and the current expiry, so unused time is kept
        // and an expired time restarts from now. For example, 20 minutes left plus a 30-minute
        // reward ends 50 minutes from now.
        long from = Math.max(System.currentTimeMillis(), storage.getUnlimitedLifeExpireTime());
        storage.settings.putLong(true, "unlimitedLifeExpireTime", from + minutes * 60000L);
    }
}
