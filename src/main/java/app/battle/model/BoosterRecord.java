package app.battle.model;

import cn.lorrolix.pk.core.entity.BoosterType;

/** One use of a PK booster: when and which. */
public class BoosterRecord {
    public final long time;
    public final BoosterType type;

    public BoosterRecord(long time, BoosterType type) {
        this.time = time;
        this.type = type;
    }
}
