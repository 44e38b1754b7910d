/*
 * Draws and animates one player's head in a PK battle: the own-side or opponent layout, the name
 * and HP widgets, the pet spine and a popup for booster states. Each frame, act copies userInfo.hp
 * into the HP bar and label, and it starts the defeat once hp reaches zero. The failed flag then
 * blocks a repeat and hides the progress and reminder groups. attackTarget flies a beat effect
 * from this head to another and applies the damage when it lands. The direction field, set from
 * outside, chooses how the pet slides off on defeat.
 */
package cn.lorrolix.pk.core.ui.game

import battle.PKTopView
import pk.galvilin.booster.BoosterAi
import cn.lorrolix.match3.core.entity.AdComponentBuilder
import cn.lorrolix.match3.core.utils.ActionRunnable
import cn.lorrolix.petsystem.entities.PetDefine
import cn.lorrolix.petsystem.utils.PetDefineReader
import cn.lorrolix.pk.core.entity.BoosterType
import cn.lorrolix.pk.core.restful.entities.PKInfoUser
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.utils.Align
import app.core.GameApp
import app.i18n.LanguageProvider
import kotlin.jvm.internal.l_2
import app.pk.ui.BoosterReminderTask
import app.debug.ActorFactory
import app.debug.SoundPlayer
import app.debug.UiLoader
import app.widgets.SpineActor

class PlayHeadGroup(@JvmField val userInfo : PKInfoUser, val battleView: PKTopView) : Group() {

    /**
     * playDeath sets this once. It blocks a second defeat and makes act hide the progress and
     * reminder groups.
     */
    var failed = false
    /**
     * Only playDeath reads this. Values 1 to 4 choose the slide offset, and 2 also triggers the
     * notice banner.
     */
    @JvmField var direction = 0
    @JvmField var effectHolder : BoosterAi? = null
    /**
     * Its general-purpose slots hold this head's widgets: rootSettings holds the HP bar,
     * requestData the HP label, contextData the name label, adUnitData the progress group,
     * callback the reminder group and dataSource the spine group.
     */
    @JvmField val widgets = AdComponentBuilder()
    @JvmField val petDefine: PetDefine
    @JvmField val spineActor: SpineActor
    @JvmField val dialogue: PlayHeadImageDialogue

    init {
        // The pet definition is chosen by pet type code and pet level. It supplies the spine,
        // animations, size and offset.
        petDefine = PetDefineReader.getInstance().getPetDefine(userInfo.petType.code, userInfo.petLevel)

        // The own player and teammates share one layout and opponents use another. The lookups
        // below search both for the same actor names.
        UiLoader.load(this, if (userInfo.isSelf || userInfo.isTeammate) "playerHeadGroup" else "opponentPlayerHeadGroup")
        widgets.rootSettings = findActor<HpProgressBar>("progressBar")
        widgets.requestData = findActor<Label>("hpLabel")
        widgets.contextData = findActor<Label>("nameLabel")
        widgets.adUnitData = findActor<Group>("progressGroup")
        widgets.callback = findActor<Group>("reminderGroup")
        widgets.dataSource = findActor<Group>("spineGroup")

        (widgets.contextData as Label).setEllipsis(true)

        if (userInfo.isSelf) {
            (widgets.contextData as Label).setText(LanguageProvider.getString("vstring/label_me"))
        } else {
            (widgets.contextData as Label).setText(userInfo.user.displayName)
        }

        (widgets.rootSettings as HpProgressBar).total = userInfo.hp.toFloat()

        // The spine is created at scale 0.5, centred horizontally in the spine group and raised by
        // the pet's offsetY.
        spineActor = GameApp.get().spineFactory.createSpine(petDefine.spine, 0.5f)
        spineActor.setPosition((widgets.dataSource as Group).width / 2, petDefine.offsetY)
        (widgets.dataSource as Group).addActor(spineActor)
        // Own side faces right, opponents face left
        if (userInfo.isSelf || userInfo.isTeammate) {
            spineActor.flipX = true
            spineActor.flipY = false
        } else {
            spineActor.flipX = false
            spineActor.flipY = false
        }
        spineActor.setAnimation(petDefine.idle, true, null)

        // Only the five booster states get icons. showBoosterEffect picks which one to display.
        dialogue = PlayHeadImageDialogue()
        dialogue.stateIcons[PlayHeadImageDialogue.State.boosterFreeze] = "gamePK/boosterFreeze"
        dialogue.stateIcons[PlayHeadImageDialogue.State.boosterBlackWhite] = "gamePK/boosterBlackWhite"
        dialogue.stateIcons[PlayHeadImageDialogue.State.boosterRefresh] = "gamePK/boosterRefresh"
        dialogue.stateIcons[PlayHeadImageDialogue.State.boosterMagicWand] = "gamePK/boosterMagicWand"
        dialogue.stateIcons[PlayHeadImageDialogue.State.boosterEnergy] = "gamePK/boosterEnergy"

        // The dialogue sits at half the half-scale width and at the full half-scale height. For w
        // 200 and h 300, that is (50, 150).
        val x = petDefine.w * 0.5f / 2
        var y = petDefine.h * 0.5f
        dialogue.isVisible = false
        dialogue.setPosition(x, y)
        this.addActor(dialogue)
    }

    fun scheduleBoosterEffect(type: BoosterType, duration: Float, delay: Float, callback: Runnable?) {
        // The task runs after delay seconds of this group's act time.
        var runnable = BoosterReminderTask(this, type, duration, callback)
        addAction(Actions.delay(delay, Actions.run(runnable)))
    }

    fun showBoosterEffect(type: BoosterType) {
        // boosterMagicWand and any other type leave the dialogue's previous state in place.
        if (type == BoosterType.boosterEnergy) {
            dialogue.setState(PlayHeadImageDialogue.State.boosterEnergy)
        } else if (type == BoosterType.boosterBlackWhite) {
            dialogue.setState(PlayHeadImageDialogue.State.boosterBlackWhite)
        } else if (type == BoosterType.boosterFreeze) {
            dialogue.setState(PlayHeadImageDialogue.State.boosterFreeze)
        } else if (type == BoosterType.boosterRefresh) {
            dialogue.setState(PlayHeadImageDialogue.State.boosterRefresh)
        }
        dialogue.isVisible = false
        // Clearing first restarts the animation when a new booster arrives while one is on
        // display.
        dialogue.clearActions()
        // Pop the dialogue in, keep it for three seconds, then shrink it away
        var action = Actions.sequence(
                Actions.scaleTo(0f, 0f, 0.1f, Interpolation.pow3In),
                Actions.alpha(0f, 0f),
                Actions.visible(true),
                Actions.parallel(
                        Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow3Out),
                        Actions.alpha(1f, 0.2f, Interpolation.pow3Out)
                )
        )
        // Appended after the 0.3-second pop-in, so the dialogue stays about 3 seconds, is shrunk
        // away 3.6 seconds after the call, and then ActorTask runs.
        action.addAction(Actions.sequence(
                Actions.delay(3f),
                Actions.parallel(
                        Actions.scaleTo(0f, 0f, 0.3f, Interpolation.pow3In),
                        Actions.alpha(0f, 0.3f, Interpolation.pow3In)
                ),
                Actions.run(ActorTask(2, this))
        ))
        dialogue.addAction(action)
    }

    override fun act(delta: Float) {
        super.act(delta)

        var holder = widgets
        var progressBar = holder.rootSettings as HpProgressBar

        // The loss is recomputed from hp each frame. A total of 100 with hp 35 shows a loss of 65.
        val totalHp = progressBar.total
        val user = userInfo
        progressBar.setLoss(totalHp - user.hp)
        (holder.requestData as Label).setText(user.hp)

        if (failed) {
            (holder.adUnitData as Group).isVisible = false
            (holder.callback as Group).isVisible = false
        }

        // Play the defeat animation once the hp runs out
        if (!failed && user.hp <= 0) playDeath()
    }

    /** The defeat: the pet slides off and the head's parts hide; plays once. */
    fun playDeath() {
        if (failed) return
        run {
            failed = true
            SoundPlayer.play("pk/sound.pk.failed")

            // Directions 1 and 2 slide the pet left by 300 and 500, and 3 and 4 slide it right by
            // 500 and 300. Any other value keeps it in place before it is hidden.
            var offset = when (direction) {
                1 -> -300f
                2 -> -500f
                3 -> 500f
                4 -> 300f
                else -> 0f
            }
            spineActor.addAction(Actions.sequence(
                    Actions.moveBy(offset, 0f, 1f, Interpolation.pow2In),
                    Actions.visible(false)
            ))

            // ActionRunnable runs half a second in, while the pet is still sliding.
            addAction(Actions.delay(0.5f, Actions.run(ActionRunnable(1, this))))

            // For direction 2 only, and only while the enemy partner still has hp, the notice
            // banner enters from 480 to the left, fades in over 0.3 seconds, stays 3 seconds, then
            // slides on 480 to the right and hides.
            if (direction == 2) {
                var view = battleView
                if (view.enemyPartnerHead.userInfo.hp > 0) {
                    (view.ui.noticeGroup as Group).color.a = 0f
                    (view.ui.noticeGroup as Group).addAction(Actions.sequence(
                            Actions.moveBy(-480f, 0f),
                            Actions.visible(true),
                            Actions.parallel(
                                    Actions.alpha(1f, 0.3f, Interpolation.pow2Out),
                                    Actions.moveBy(480f, 0f, 0.3f, Interpolation.pow2Out)
                            ),
                            Actions.delay(3f),
                            Actions.parallel(
                                    Actions.alpha(0f, 0.2f, Interpolation.pow2In),
                                    Actions.moveBy(480f, 0f, 0.2f, Interpolation.pow2In)
                            ),
                            Actions.visible(false)
                    ))
                }
            }
        }
    }

    fun attackTarget(target: PlayHeadGroup, damage: Int) {
        SoundPlayer.play("pk/sound.pk.jump")
        // A jump of 40 up and back over 0.3 seconds. It is queued before the stage check, so it
        // plays even when the head is off stage.
        val action = Actions.sequence(
                Actions.moveBy(0f, 40f, 0.15f),
                Actions.moveBy(0f, -40f, 0.15f))
        spineActor.addAction(action)
        var stage = this.stage
                ?: return
        // Both centres are read now, so a target that moves during the 0.6-second flight is still
        // hit at its old point.
        var vector = getSpineCenter()
        var targetPos = target.getSpineCenter()
        // The beat effect flies from this pet to the target before the damage is applied
        var r = GameApp.get().spineFactory.createSpine("pk/beatEffect", 1f)
        r.setAnimation("idle", true, null)
        stage.addActor(r)
        r.setPosition(vector.x, vector.y, Align.center)
        r.isVisible = false
        // Runs when the effect arrives. The hit is skipped if the attacker's own hp has dropped to
        // 0 during the flight.
        var action1 = Actions.run {
            if (userInfo.hp > 0) {
                SoundPlayer.play("pk/sound.pk.attacked")
                if (this@PlayHeadGroup.stage != null) {
                    ActorFactory.playEffect("pk/beatEffect", "explode", targetPos.x, targetPos.y, this@PlayHeadGroup.stage)
                }
                var group = ActorFactory.createFromLayout(Group::class.java, "decrHpGroup") as Group
                var numLabel = group.findActor<Label>("numLabel")
                numLabel.setText("-" + damage)
                // getX(1) and getY(1) use Align.center, so the damage label is centred on the
                // target's progress group.
                group.setPosition((target.widgets.adUnitData as Group).getX(1), (target.widgets.adUnitData as Group).getY(1), Align.center)
                target.addActor(group)
                l_2.d(group, "action_pk/PKDecrHP")
                // Lowers the target's hp. The target's act then updates its bar and label and
                // starts its defeat once hp reaches 0.
                target.userInfo.decrHp(damage)
                target.playHurt(1)
            }
        }
        // The effect stays hidden for 0.2 seconds, flies for 0.4 seconds, applies the damage,
        // pauses 0.1 seconds, then removes itself from the stage.
        var action2 = Actions.sequence(
                Actions.delay(0.2f),
                Actions.visible(true),
                Actions.moveTo(targetPos.x, targetPos.y, 0.4f),
                action1,
                Actions.delay(0.1f),
                Actions.removeActor())
        r.addAction(action2)
    }

    fun getReminderCenter(): Vector2 {
        var holder = widgets
        // Centre of the reminder group in stage coordinates.
        return (holder.callback as Group).localToStageCoordinates(Vector2((holder.callback as Group).width / 2, (holder.callback as Group).height / 2))
    }

    fun getSpineCenter(): Vector2 {
        var define = petDefine
        var x = define.w.toFloat() * 0.5f / 2
        var y = define.h.toFloat() * 0.5f / 2
        // Takes the point at x 0 and a quarter of the pet height in spine space, then converts it
        // to stage coordinates. For h 300, y is 75.
        return spineActor.localToStageCoordinates(Vector2(0f, y))
    }

    fun playHappy() {
        var spine = spineActor
        var define = petDefine
        // happy plays once, and idle is queued to loop after it.
        spine.setAnimation(define.happy, false, null)
        spineActor.addAnimation(define.idle, true, 0f, null)
    }

    fun playHurt(times: Int) {
        // Capped at 6 bounces of 0.16 seconds each. A request for 10 gives 6, about 0.96 seconds.
        var count = if (times > 6) { 6; } else { times }
        var action = Actions.sequence(
                Actions.parallel(
                        Actions.moveBy(0f, 20f, 0.08f),
                        Actions.scaleTo(0.7f, 0.7f, 0.08f)
                ),
                Actions.parallel(
                        Actions.moveBy(0f, -20f, 0.08f),
                        Actions.scaleTo(1f, 1f, 0.08f)
                )
        )
        spineActor.addAction(Actions.repeat(count, action))
    }

    fun showHpIncrease() {
        var group = ActorFactory.createFromLayout(Group::class.java, "incrHpGroup") as Group
        var numLabel = group.findActor<Label>("numLabel")
        // The text is always +5, and no hp is changed here.
        numLabel.setText("+5")
        group.setPosition((widgets.adUnitData as Group).getX(1), (widgets.adUnitData as Group).getY(1), Align.center)
        addActor(group)
        l_2.d(group, "action_pk/PKIncrHP")
    }
}
