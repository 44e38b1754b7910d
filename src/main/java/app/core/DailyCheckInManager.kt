/*
 * Holds a fixed seven-entry table of daily check-in rewards and reads stored check-in entries from
 * the game settings store. The table is built once in the constructor. Every caller of the
 * synchronized getInstance shares the same groups. getRewardGroup maps a day index onto that
 * table, and getCheckInHistory turns the comma-joined "dailyCheckIn" value into a list. This class
 * only reads that key and never writes to the settings.
 */
package app.core

import cn.lorrolix.reward.RewardType
import app.reward.RewardEntry
import app.reward.RewardGroup
import app.prefs.PrefStore
import app.engine.PreferenceFactory
import java.text.SimpleDateFormat
import java.util.ArrayList

class DailyCheckInManager {

    /**
     * Formats to an eight-digit year, month and day string with no separators, the same pattern
     * GameStorage uses for its daily counters.
     */
    @JvmField val dateFormat = SimpleDateFormat("yyyyMMdd")

    /**
     * Opened under the same store name as GameStorage's settings, so both classes address the
     * "_gameSetting" keys.
     */
    @JvmField val settings: PrefStore = PreferenceFactory.get("_gameSetting")

    /**
     * Filled in init with seven groups, so valid indexes run from 0 to 6 and coin amounts rise
     * from 100 at index 0 to 500 at index 6.
     */
    val rewardGroups: ArrayList<RewardGroup> = ArrayList()

    init {
        val todayRewards = RewardGroup()
        val day1Rewards = RewardGroup()
        val day3Rewards = RewardGroup()
        val day4Rewards = RewardGroup()
        val day5Rewards = RewardGroup()
        val day6Rewards = RewardGroup()
        val day7Rewards = RewardGroup()

        // One local variable is pointed at a new list for each group, so each group keeps its own
        // list instead of sharing one.
        var entries: ArrayList<RewardEntry> = ArrayList()
        entries.add(RewardEntry(RewardType.coin, 100))
        entries.add(RewardEntry(RewardType.boosterA, 1))
        todayRewards.entries = entries

        entries = ArrayList()
        entries.add(RewardEntry(RewardType.coin, 200))
        entries.add(RewardEntry(RewardType.boosterB, 1))
        day1Rewards.entries = entries

        entries = ArrayList()
        entries.add(RewardEntry(RewardType.coin, 200))
        entries.add(RewardEntry(RewardType.boosterC, 1))
        entries.add(RewardEntry(RewardType.unlimitedLife30Min, 1))
        day3Rewards.entries = entries

        entries = ArrayList()
        entries.add(RewardEntry(RewardType.coin, 200))
        entries.add(RewardEntry(RewardType.boosterA, 1))
        entries.add(RewardEntry(RewardType.boosterB, 1))
        day4Rewards.entries = entries

        entries = ArrayList()
        entries.add(RewardEntry(RewardType.coin, 300))
        entries.add(RewardEntry(RewardType.boosterA, 1))
        entries.add(RewardEntry(RewardType.boosterC, 1))
        day5Rewards.entries = entries

        entries = ArrayList()
        entries.add(RewardEntry(RewardType.coin, 400))
        entries.add(RewardEntry(RewardType.boosterA, 1))
        entries.add(RewardEntry(RewardType.boosterB, 1))
        entries.add(RewardEntry(RewardType.boosterC, 1))
        day6Rewards.entries = entries

        entries = ArrayList()
        // The final group has the highest coin amount and every reward type used in the earlier
        // groups.
        entries.add(RewardEntry(RewardType.coin, 500))
        entries.add(RewardEntry(RewardType.boosterA, 1))
        entries.add(RewardEntry(RewardType.boosterB, 1))
        entries.add(RewardEntry(RewardType.boosterC, 1))
        entries.add(RewardEntry(RewardType.unlimitedLife30Min, 1))
        day7Rewards.entries = entries

        // Insertion order sets the index getRewardGroup uses: day1Rewards lands at 1, day3Rewards
        // at 2 and day7Rewards at 6.
        rewardGroups.add(todayRewards)
        rewardGroups.add(day1Rewards)
        rewardGroups.add(day3Rewards)
        rewardGroups.add(day4Rewards)
        rewardGroups.add(day5Rewards)
        rewardGroups.add(day6Rewards)
        rewardGroups.add(day7Rewards)
    }

    /**
     * Splits the stored comma-joined value into separate entries in stored order; a value with no
     * comma becomes a single entry.
     */
    fun getCheckInHistory(): ArrayList<String> {
        val history = ArrayList<String>()
        var dateStr = settings.getString("dailyCheckIn", null)
        if (kotlin.jvm.internal.l_2.l(dateStr)) {
            if (dateStr.contains(",")) {
                // dropLastWhile removes only trailing empty pieces, so "a,b," yields [a, b], while
                // an empty piece in the middle is kept.
                for (str in dateStr.split(",").dropLastWhile { it.isEmpty() }) {
                    history.add(str)
                }
            } else {
                history.add(dateStr)
            }
        }

        return history
    }

    /**
     * Indexes 0 through 6 select their own group; any other index, such as -1 or 7, falls back to
     * group 0 instead of throwing.
     */
    fun getRewardGroup(index: Int): RewardGroup {
        var rg = rewardGroups[0]
        if (index >= 0 && index < 7) {
            rg = rewardGroups[index]
        }
        return rg
    }

    companion object {

        /**
         * Created lazily on the first getInstance call.
         */
        private var instance: DailyCheckInManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): DailyCheckInManager {
            // Because getInstance is @Synchronized, the null check and the creation happen
            // together, so concurrent first calls build one instance and run init once.
            if (instance == null) {
                instance = DailyCheckInManager()
            }
            return instance!!
        }
    }
}
