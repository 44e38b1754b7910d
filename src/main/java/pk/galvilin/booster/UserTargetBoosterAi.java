/*
 * Runs the booster AI for the self pair, mirroring RandomBoosterAi: it acts while selfUser or
 * selfPartner lives, attacks a random living enemy, and fires boosters against the enemy boards.
 * Booster history is read under this board's direction key and picks are passed to
 * battle.addBoosterUse, with limits of 3 uses, 15 s since the last use and 2 energy uses. Freeze
 * and black-white additionally fly an icon through playBoosterEffect, whose PendingTask kind 0
 * step updates the screen's booster panel mid-flight.
 */
package pk.galvilin.booster;

import app.battle.model.BattleContext;
import app.battle.model.BoosterRecord;
import app.battle.model.LevelState2;
import app.battle.model.PKBoardGroup;
import app.debug.SoundPlayer;

import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.pk.core.ui.game.PlayHeadGroup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.core.GameApp;

import app.config.GameConfig;

import java.util.HashMap;
import java.util.List;

public final class UserTargetBoosterAi extends BoosterAi {
    /**
     * Scratch list of living enemies, refilled on each attack.
     */
    public final Array<PKInfoUser> users = new Array<>();

    public UserTargetBoosterAi(PlayHeadGroup ui, BattleContext context){
        super(ui, context);
    }

    @Override
    public final boolean canAct() {
        final LevelState2 battle = this.battle;
        return (battle.selfUser.getHp() > 0) || (battle.selfPartner.getHp() > 0);
    }

    @Override
    public final void updateAttack(final float delta) {
        this.attackTimer += delta;
        // If both enemies are dead no attack is made, yet the interval is still reset.
        if (this.attackTimer >= this.attackInterval) {

            Array<PKInfoUser> users = this.users;
            users.clear();
            final LevelState2 battle = this.battle;
            if(battle.enemyUser.getHp() > 0) {
                users.add(battle.enemyUser);
            }
            if(battle.enemyPartner.getHp() > 0) {
                users.add(battle.enemyPartner);
            }
            PKInfoUser target = users.size > 0 ? (PKInfoUser) users.random() : null;

            if (target != null) {
                attackUser(target, this.attackPower);
            }
            resetAttackInterval();
        }
    }

    @Override
    public final void updateBooster(final float delta) {
        this.boosterTimer += delta;
        if (this.boosterTimer >= this.boosterInterval) {
            // As in RandomBoosterAi, a failed roll or check leaves the timer running, so each
            // later update rolls again at 10%.
            if (MathUtils.random(1, 100) <= 10) {
                final LevelState2 battle = this.battle;
                final PlayHeadGroup roleGroup = this.ui;
                // Counts are read under this board's direction, so each board keeps its own quota
                // of 3.
                List<BoosterRecord> boosterRecords = (List) battle.boosterUsages.get(roleGroup.direction);
                int boosterUsedValue = (boosterRecords != null && boosterRecords.size() > 0) ? boosterRecords.size() : 0;
                if (boosterUsedValue < 3.0f) {
                    final long lastUseTime = this.battle.getLastUseTime();
                    if(System.currentTimeMillis() - lastUseTime >= 15000.0F) {
                        HashMap<BoosterType, Integer> adjustedBoosterWeights = new HashMap<>();

                        adjustedBoosterWeights.put(BoosterType.boosterFreeze, 20);
                        adjustedBoosterWeights.put(BoosterType.boosterBlackWhite, 20);
                        adjustedBoosterWeights.put(BoosterType.boosterRefresh, 20);
                        // Energy becomes a candidate only at or below 70 percent HP and with fewer
                        // than 2 energy uses under this direction.
                        if (roleGroup.userInfo.getHpPercent() <= 70) {
                            List<BoosterRecord> boosterRecordList = (List) battle.boosterUsages.get(roleGroup.direction);
                            int boosterCount = 0;
                            if (boosterRecordList != null && boosterRecordList.size() > 0) {
                                for(BoosterRecord boosterRecord : boosterRecordList){
                                    if (boosterRecord.type == BoosterType.boosterEnergy) {
                                        boosterCount ++;
                                    }
                                }
                            }
                            if (boosterCount < 2.0f) {
                                adjustedBoosterWeights.put(BoosterType.boosterEnergy, 20);
                            }
                        }
                        BoosterType selectedBooster = (BoosterType) GameConfig.pickRandomKey(adjustedBoosterWeights);
                        // Refresh only stores this AI as battle.levelTimer: no HP change, effect
                        // or addBoosterUse here, so it adds nothing toward the 3-use limit checked
                        // above.
                        if (selectedBooster == BoosterType.boosterRefresh) {
                            battle.levelTimer = this;
                        } else if (selectedBooster == BoosterType.boosterEnergy) {
                            // Energy heals this board's user by 5 and is recorded, but is not sent
                            // to any enemy board.
                            roleGroup.userInfo.incrHp(5);
                            roleGroup.showHpIncrease();

                            roleGroup.showBoosterEffect(selectedBooster);
                            battle.addBoosterUse(roleGroup.direction, selectedBooster);
                        } else {
                            roleGroup.showBoosterEffect(selectedBooster);
                            battle.addBoosterUse(roleGroup.direction, selectedBooster);

                            float duration = getBoosterDuration(selectedBooster);

                            PKBoardGroup pkBoardGroup = this.context.boards;
                            // Only boardB gets useBooster; boardA is reached through the scheduled
                            // effect below, and only while the battle is neither paused nor
                            // finished.
                            PlayHeadGroup opponentRoleGroup = pkBoardGroup.boardB;
                            if(opponentRoleGroup.userInfo.getHp() > 0) {
                                opponentRoleGroup.effectHolder.useBooster(selectedBooster);
                            }

                            if (!battle.paused && !battle.finished) {
                                playBoosterEffect(selectedBooster);
                                // 0.4 here, where useBooster passes 0, equals the icon's 0.4 s
                                // flight in playBoosterEffect.
                                pkBoardGroup.boardA.scheduleBoosterEffect(selectedBooster, duration, 0.4f, null);
                            }
                        }
                        resetBoosterInterval();
                    }
                }
            }
        }
    }

    /**
     * Plays the use sound and flies the booster's image from this board's center toward the battle
     * area rectangle's x, y point: 0.4 s of growing to 1.5 times while moving, then the kind 0
     * PendingTask updates the booster panel, then a 0.5 s hold, a 0.2 s fade and removal, 1.1 s in
     * all.
     */
    public final void playBoosterEffect(final BoosterType type) {
        SoundPlayer.play("pk/sound.pk.booster.use");
        float halfWidth = ui.getWidth() / 2.0f;
        float halfHeight = ui.getHeight() / 2.0f;
        // The board's local center is converted to stage coordinates because the image is added to
        // the stage, not to the board.
        Vector2 vec2 = ui.localToStageCoordinates(new Vector2(halfWidth, halfHeight));
        Rectangle battleBox = this.context.screen.getBattleArea();
        BoosterType boosterType = type;
        GameApp app = GameApp.getInstance();
        Actor img = app.assets.createImage(boosterType.image);

        img.setOrigin(Align.center);
        img.setPosition(vec2.x, vec2.y, Align.center);

        Action[] sequenceAction = {
                Actions.parallel(
                        Actions.scaleTo(1.5f, 1.5f, 0.4f, Interpolation.pow2),
                        Actions.moveToAligned(battleBox.x, battleBox.y, Align.center, 0.4f, Interpolation.pow2)),
                Actions.run(new PendingTask(0, this, boosterType)),
                Actions.delay(0.5f),
                Actions.fadeOut(0.2f),
                Actions.removeActor()};
        img.addAction(Actions.sequence(sequenceAction));
        ui.getStage().addActor(img);
    }
}
