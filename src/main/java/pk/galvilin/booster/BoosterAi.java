/*
 * Runs a timer-driven opponent for one board of a four-board battle. Each frame, update calls the
 * subclass's attack and booster steps, and this base class supplies the shared pacing, damage
 * routing and booster handling. The constructor registers the instance as its board's
 * effectHolder, which is how other AIs reach useBooster on it. Subclasses choose targets and
 * boosters in canAct, updateAttack and updateBooster, then call attackUser, resetAttackInterval
 * and resetBoosterInterval, which read the shared LevelState2. A freeze booster sets frozen, which
 * stops update until the callback handed to the board clears it.
 */
package pk.galvilin.booster;

import app.battle.model.BattleContext;
import app.battle.model.LevelState2;
import app.battle.model.PKBoardGroup;

import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.pk.core.ui.game.PlayHeadGroup;

import com.badlogic.gdx.math.MathUtils;

public abstract class BoosterAi {

    public final PlayHeadGroup ui;
    public final BattleContext context;
    public final LevelState2 battle;
    public final PKBoardGroup side;

    /**
     * update does nothing until active is true, and nothing in this class sets it.
     */
    public boolean active = false;
    public boolean frozen = false;
    /**
     * Seconds summed by the subclasses' updateAttack; an attack fires once this reaches
     * attackInterval, and resetAttackInterval zeroes it and picks the next interval.
     */
    public float attackTimer = 0.0f;
    public float attackInterval = 0.0f;
    public int attackPower = 0;

    /**
     * boosterTimer and boosterInterval pace boosters the same way and are reset by
     * resetBoosterInterval.
     */
    public float boosterTimer = 0.0f;
    public float boosterInterval = 0.0f;

    public BoosterAi(PlayHeadGroup ui, BattleContext context){
        this.ui = ui;
        this.context = context;
        this.battle = context.level;
        this.side = context.boards;
        ui.effectHolder = this;
    }

    /**
     * Length handed to scheduleBoosterEffect: 5 for freeze, 10 for black-white, 1 for any other
     * type.
     */
    public static float getBoosterDuration(BoosterType type) {
        if (type == BoosterType.boosterFreeze) return 5.0f;
        if (type == BoosterType.boosterBlackWhite) return 10.0f;
        return 1.0f;
    }

    public final void update(float delta) {
        // While frozen neither step runs, so both timers keep their values and resume from there
        // once frozen clears.
        if (active && !this.frozen) {
            if (canAct()) {
                updateAttack(delta);
            }

            // Boosters need this board's own user alive, while attacks only need canAct; attacks
            // from a defeated user are routed through a teammate in attackUser.
            if (ui.userInfo.getHp() > 0) {
                updateBooster(delta);
            }
        }
    }

    public final void useBooster(BoosterType type) {
        Runnable prematureEnd = null;
        // Only freeze changes state here: frozen halts update until the runnable below is run
        // through scheduleBoosterEffect's last argument; other types are only scheduled on the
        // board.
        if (type == BoosterType.boosterFreeze) {
            this.frozen = true;
            prematureEnd = new Runnable(){
                @Override
                public final void run() {
                    BoosterAi.this.frozen = false;
                }
            };
        }

        float duration = getBoosterDuration(type);
        this.ui.scheduleBoosterEffect(type, duration, 0.0f, prematureEnd);
    }

    public abstract boolean canAct();

    public abstract void updateAttack(float delta);

    public abstract void updateBooster(float delta);

    public final void attackUser(final PKInfoUser targetUser, int attackPower) {
        final PKBoardGroup arena = this.side;
        final LevelState2 battle = arena.pkState;
        PlayHeadGroup targetGroup = null;
        // Matches the target by equals in this order: enemyUser to boardA, enemyPartner to boardB,
        // selfUser to boardC, selfPartner to boardD; a user matching none is not attacked.
        if(battle.enemyUser.equals(targetUser)) {
            targetGroup = arena.boardA;
        } else if (battle.enemyPartner.equals(targetUser)) {
            targetGroup = arena.boardB;
        } else if(battle.selfUser.equals(targetUser)) {
            targetGroup = arena.boardC;
        } else if (battle.selfPartner.equals(targetUser)) {
            targetGroup = arena.boardD;
        }

        if (targetGroup != null) {
            boolean attackerAlive = this.ui.userInfo.getHp() > 0;
            PlayHeadGroup result;
            if (attackerAlive) {
                result = this.ui;
                result.attackTarget(targetGroup, attackPower);
            } else {
                // A defeated attacker lets its teammate's board attack instead.
                result = null;
                // The attacking board is chosen by direction: 1 uses boardA, 2 boardB, 3 boardD, 4
                // boardC.
                if (2 == this.ui.direction) {
                    result = arena.boardB;
                } else if (1 == this.ui.direction) {
                    result = arena.boardA;
                } else if (3 == this.ui.direction) {
                    result = arena.boardD;
                } else if (4 == this.ui.direction) {
                    result = arena.boardC;
                }

                result.attackTarget(targetGroup, attackPower);
            }
        }
    }

    public final void resetAttackInterval() {
        this.attackTimer = 0.0f;
        LevelState2 battle = this.battle;
        // Average milliseconds per bonus since the start: lastUpdateTime minus startTime of 30000
        // with bonusCount 6 gives 5000 ms, stored as 5.0 s; with no bonus or no start time it
        // stays 0 and the clamp below lifts it to 2 s.
        long interval = 0L;
        long bonusCount = battle.bonusCount;
        if (bonusCount > 0L) {
            long startTime = battle.startTime;
            if (startTime > 0L) {
                interval = (battle.lastUpdateTime - startTime) / bonusCount;
            }
        }
        this.attackInterval = (float) interval / 1000.0F;
        float power = 0.0F;
        // Damage per attack is pendingCount2 per bonus, truncated: 20 over 6 bonuses gives 3.33,
        // stored as 3.
        if (bonusCount > 0L && this.battle.pendingCount2 > 0) {
            power = (float) ((long) this.battle.pendingCount2) / ((float) bonusCount * 1.0F);
        }
        this.attackPower = (int) power;

        // Jitter of up to half a second and a 1.5 times slowdown while countdown is positive come
        // before the clamp, so 5.0 plus 0.3 under countdown gives 7.95 s, inside the 2 to 8 range.
        this.attackInterval += MathUtils.random(-0.5F, 0.5F);
        if (this.battle.countdown > 0.0F) {
            this.attackInterval *= 1.5F;
        }

        this.attackInterval = MathUtils.clamp(this.attackInterval, 2.0F, 8.0F);
        // A computed power of 0 still deals 2, and anything above 10 deals 10.
        this.attackPower = MathUtils.clamp(this.attackPower, 2, 10);
    }

    public final void resetBoosterInterval() {
        this.boosterTimer = 0.0f;
        // The next booster check comes 9 to 11 seconds later.
        this.boosterInterval = 10.0f + MathUtils.random(-1.0F, 1.0F);
    }
}
