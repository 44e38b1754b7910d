/*
 * Runs the booster AI for the enemy pair: it keeps acting while enemyUser or enemyPartner lives,
 * attacks a random living selfUser or selfPartner, and now and then fires a booster at boardC and
 * boardD, the boards attackUser maps to those two users. Frame time from BoosterAi.update drives
 * both timers here. Each fired booster is recorded under key 1 of the battle's boosterUsages map
 * and in boosterUseLog, and the key 1 list feeds the limits on total and energy use checked before
 * each later pick.
 */
package pk.galvilin.booster;

import app.battle.model.BattleContext;
import app.battle.model.BoosterRecord;
import app.battle.model.LevelState2;
import app.battle.model.PKBoardGroup;

import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.pk.core.ui.game.PlayHeadGroup;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.GameConfig;

public final class RandomBoosterAi extends BoosterAi {
    /**
     * Must be assigned before the first attack fires, since updateAttack clears it without a null
     * check.
     */
    public Array<PKInfoUser> users;

    public RandomBoosterAi(PlayHeadGroup ui, BattleContext context){
        super(ui, context);
    }

    @Override
    public final boolean canAct() {
        LevelState2 battle = this.battle;
        return battle.enemyUser.getHp() > 0 || battle.enemyPartner.getHp() > 0;
    }

    @Override
    public final void updateAttack(final float delta) {
        this.attackTimer += delta;
        // Once due, one living self-side user is picked at random; if both are dead no damage is
        // dealt, but the interval is still reset.
        if (this.attackTimer >= this.attackInterval) {
            Array<PKInfoUser> users = this.users;
            users.clear();
            final LevelState2 battle = this.battle;
            if(battle.selfUser.getHp() > 0) {
                users.add(battle.selfUser);
            }
            if(battle.selfPartner.getHp() > 0) {
                users.add(battle.selfPartner);
            }
            PKInfoUser target = (users.size > 0) ? (PKInfoUser) users.random() : null;

            if (target != null) {
                attackUser(target, this.attackPower);
            }

            resetAttackInterval();
        }
    }

    @Override
    public final void updateBooster(float delta) {
        this.boosterTimer += delta;
        if(boosterTimer >= this.boosterInterval) {
            // The timer is not reset when this roll or the checks below fail, so after the
            // interval each update rolls again at 10% until a booster fires.
            if (MathUtils.random(1, 100) <= 10) {
                LevelState2 battle = this.battle;
                List<BoosterRecord> boosterRecords = (List) battle.boosterUsages.get(1);
                int boosterUsedValue = (boosterRecords != null && boosterRecords.size() > 0) ?
                        boosterRecords.size() : 0;
                // At most 3 boosters may be recorded under key 1, and 15000 ms must have passed
                // since battle.getLastUseTime().
                if (boosterUsedValue < 3.0f && System.currentTimeMillis() - battle.getLastUseTime() >= 15000.0F) {
                    HashMap<BoosterType, Integer> adjustedBoosterWeights = new HashMap<>();

                    // Freeze, black-white and refresh are always candidates with value 20; energy
                    // joins with the same value only at or below 70 percent HP and with fewer than
                    // 2 energy records under key 1.
                    adjustedBoosterWeights.put(BoosterType.boosterFreeze, 20);
                    adjustedBoosterWeights.put(BoosterType.boosterBlackWhite, 20);
                    adjustedBoosterWeights.put(BoosterType.boosterRefresh, 20);

                    PlayHeadGroup ui = this.ui;
                    if(ui.userInfo.getHpPercent() <= 70.0F) {
                        List<BoosterRecord> selfBoosterRecords = (List) battle.boosterUsages.get(1);
                        int boosterCount = 0;
                        if(selfBoosterRecords != null && selfBoosterRecords.size() > 0) {
                            for(BoosterRecord record : selfBoosterRecords) {
                                if (record.type == BoosterType.boosterEnergy) {
                                    boosterCount ++;
                                }
                            }
                        }
                        if(boosterCount < 2.0F) {
                            adjustedBoosterWeights.put(BoosterType.boosterEnergy, 20);
                        }
                    }

                    BoosterType selectedBooster = (BoosterType) GameConfig.pickRandomKey(adjustedBoosterWeights);

                    PKBoardGroup boardGroup = this.context.boards;
                    PlayHeadGroup opponentUi1 = boardGroup.boardC;
                    PlayHeadGroup opponentUi2 = boardGroup.boardD;

                    // Every selected type, energy and refresh included, goes through useBooster on
                    // each living board among C and D; only freeze changes their state there.
                    if(opponentUi1.userInfo.getHp() > 0) {
                        opponentUi1.effectHolder.useBooster(selectedBooster);
                    }

                    if(opponentUi2.userInfo.getHp() > 0) {
                        opponentUi2.effectHolder.useBooster(selectedBooster);
                    }

                    ui.showBoosterEffect(selectedBooster);

                    BoosterRecord record = new BoosterRecord(System.currentTimeMillis(), selectedBooster);
                    HashMap usages = battle.boosterUsages;
                    Integer selfKey = 1;
                    List<BoosterRecord> mapBoosterRecords = (List) usages.get(selfKey);

                    // Key 1 may have no list yet, so one is created and stored before the record
                    // is added.
                    if (mapBoosterRecords == null) {
                        mapBoosterRecords = new ArrayList<BoosterRecord>();
                        usages.put(selfKey, mapBoosterRecords);
                    }

                    mapBoosterRecords.add(record);
                    battle.boosterUseLog.add(record);

                    // Energy also heals this board's user by 5, after the pick has been recorded.
                    if(selectedBooster == BoosterType.boosterEnergy) {
                        ui.userInfo.incrHp(5);
                        ui.showHpIncrease();
                    }
                    resetBoosterInterval();
                }
            }
        }
    }
}
