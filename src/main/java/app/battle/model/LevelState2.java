/*
 * Match state for a PK level: four players' info, a countdown, the target element code, queued
 * elements and booster usage. Each booster use is recorded twice, once in a per-key list in
 * boosterUsages and once in the time-ordered boosterUseLog, so the last entry in the log gives the
 * time of the most recent use.
 */
package app.battle.model;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.board.BoardElement;
import app.board.BoardState;
import pk.galvilin.booster.BoosterAi;

public final class LevelState2 extends BoardState {
    public BoosterAi levelTimer;
    public float countdown;
    public String targetCode;
    public boolean paused2;
    public long lastUpdateTime;
    public long startTime2;
    public int bonusCount;
    public int score2;

    /**
     * Holds elements queued by BoosterElement.onStart when their code matches targetCode;
     * pendingCount2 counts the additions.
     */
    public ArrayList pendingItems;

    public int comboCount2;
    public PKInfoUser selfPartner;
    public PKInfoUser enemyUser;
    public PKInfoUser selfUser;
    public PKInfoUser enemyPartner;
    public HashMap boosterUsages;
    public ArrayList boosterUseLog;
    public int pendingCount2;
    public ArrayList eventList;
    public HashMap eventMap;
    public ArrayList taskList;
    public float elapsedTime;
    public int selfEnergy;
    public int enemyEnergy;
    public int turnCount;
    public boolean running;

    public LevelState2(LevelDataDefinition levelDataDefinition) {
        super(levelDataDefinition);
    }

    public final long getLastUseTime() {
        // Returns 0 when no booster has been used yet.
        if (this.boosterUseLog.size() > 0) {
            return ((BoosterRecord) this.boosterUseLog.get(this.boosterUseLog.size() - 1)).time;
        }
        return 0L;
    }

    public final void addBoosterUse(int i, BoosterType boosterType) {
        // The time stamp is wall-clock milliseconds.
        BoosterRecord record = new BoosterRecord(System.currentTimeMillis(), boosterType);
        // The int key is boxed to an Integer, and the list for a key is created on its first use.
        List arrayList = (List) this.boosterUsages.get(i);
        if (arrayList == null) {
            arrayList = new ArrayList();
            this.boosterUsages.put(i, arrayList);
        }
        arrayList.add(record);
        this.boosterUseLog.add(record);
    }

    /** The board's elements of the given element code. */
    public final ArrayList<BoardElement> findElements(String code) {
        ArrayList<BoardElement> found = new ArrayList<BoardElement>();
        for (BoardElement element : this.elementMap.values()) {
            // Null cells are skipped. code must not be null because equals is called on it. An
            // empty list means no element has that code.
            if (element != null && code.equals(element.elementType.code)) {
                found.add(element);
            }
        }
        return found;
    }
}
