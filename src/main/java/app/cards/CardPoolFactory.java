package app.cards;

import app.core.TapCardProbabilityConfig;
import app.core.TapCardProbabilityConfig.TapCardProbabilityDefine;
import app.reward.RewardEntry;
import cn.lorrolix.reward.RewardType;

import java.util.ArrayList;

import rewards.RewardPool;

/**
 * Builds the tap-card rewards of a level from tapCardProbability.xml: the row of this sub with
 * the highest level not above the level id gives the real reward (the tapped card's), the VIP
 * card's reward and the rewards shown on the other cards.
 */
public final class CardPoolFactory {

    public static RewardPool create(int levelId, int sub) {
        TapCardProbabilityConfig config = TapCardProbabilityConfig.instance;
        if (config == null) {
            config = new TapCardProbabilityConfig();
            config.entries = TapCardProbabilityConfig.loadDefines();
            TapCardProbabilityConfig.instance = config;
        }
        TapCardProbabilityDefine define = null;
        for (Object entry : config.entries) {
            TapCardProbabilityDefine candidate = (TapCardProbabilityDefine) entry;
            if (candidate.sub == sub && candidate.level <= levelId && (define == null || candidate.level > define.level)) {
                define = candidate;
            }
        }
        RewardPool pool = new RewardPool();
        pool.rewards = new ArrayList<>();
        if (define == null) {
            return pool;
        }
        pool.defaultReward = entry(define.real, define.realAmount);
        pool.vipReward = entry(define.vip, define.vipAmount);
        String[] fakes = { define.fake1, define.fake2, define.fake3, define.fake4, define.fake5, define.fake6 };
        int[] amounts = { define.fake1Amount, define.fake2Amount, define.fake3Amount, define.fake4Amount, define.fake5Amount, define.fake6Amount };
        for (int i = 0; i < fakes.length; i++) {
            RewardEntry fake = entry(fakes[i], amounts[i]);
            if (fake != null) {
                pool.rewards.add(fake);
            }
        }
        return pool;
    }

    private static RewardEntry entry(String code, int amount) {
        for (RewardType type : RewardType.values()) {
            if (type.code.equals(code)) {
                return new RewardEntry(type, amount);
            }
        }
        return null;
    }
}
