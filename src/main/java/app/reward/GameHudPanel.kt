/*
 * Drives the in-game HUD, answering the board's BoardEffects calls: level targets, the moves
 * counter, the score bar and star awards. Target widgets are the TargetItemGroup entries in
 * targets, found by pair id or by type. addCount advances a target and plays its completion
 * effects, and getCellPosition gives the target's stage point. The moves count lives in
 * scoreState.height: endAll spends one move with a floor at zero, and removeAt adds moves. flush
 * starts the warning pulse; prepare and stopAll clear it. setLevel adds score and launches each
 * star flight once as its threshold is passed.
 */
package app.reward

import app.actor.TargetItemGroup
import app.board.BoardEffects
import app.board.GameContext2
import app.board.BoardState
import app.debug.ActorFactory
import app.debug.SoundPlayer
import app.core.GameApp
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.entity.TargetPair
import cn.lorrolix.match3.core.entity.TargetProgress
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import hud.BannerView
import app.widgets.SpineActor

class GameHudPanel constructor() : Group(), BoardEffects {
    @JvmField
    var board: BoardState? = null
    @JvmField
    var context: GameContext2? = null
    @JvmField
    var levelDefinition: LevelDataDefinition? = null
    @JvmField
    var pendingAction: Runnable? = null
    /**
     * Holds the collected score and, in height, the remaining moves.
     */
    lateinit var scoreState: TargetProgress
    /**
     * Reused by getTargetPosition, so the vector it returns is overwritten by the next call.
     */
    lateinit var scratchPoint: Vector2
    /**
     * These flags make each star flight fire at most once for this panel.
     */
    var star1Shown = false
    var star2Shown = false
    var star3Shown = false
    /**
     * Must hold at least three entries, read at indexes 0 to 2 by showStarFlyIfReached.
     */
    lateinit var starThresholds: IntArray
    lateinit var targets: ArrayList<TargetItemGroup>
    lateinit var widgets: BannerView

    /**
     * Adds one collected piece to the target with this pair id, clamped at targetCount; a target
     * of 10 with 10 already collected stays at 10. Unknown ids and already complete targets are
     * ignored.
     */
    override fun addCount(pairId: Int) {
        val group: TargetItemGroup = getEffect(pairId) ?: return
        if (!group.isComplete) {
            val collected: Int = group.collected + 1
            group.collected = collected
            val target: TargetPair = group.target
            if (collected > target.targetCount) {
                group.collected = group.target.targetCount
            }
            group.updateLabel()
            // Completion effects run only on the call that completes the target, since complete
            // groups are skipped above.
            if (group.isComplete) {
                SoundPlayer.play("game/sound.target.finished")
                (group.widgets.a as Label).setVisible(false)
                (group.widgets.d as SpineActor).setVisible(true)
                (group.widgets.d as SpineActor).setAnimationWithCallback("enter", false, null)
                (group.widgets.d as SpineActor).queueAnimation("idle", true, 0.0f, null)
                (group.widgets.b as Group).addAction(
                    Actions.sequence(
                        Actions.delay(0.1f),
                        Actions.scaleTo(1.5f, 1.5f, 0.2f),
                        Actions.delay(0.2f),
                        Actions.scaleTo(0.0f, 0.0f, 0.2f, Interpolation.pow2In)
                    )
                )
            }
        }
    }

    override fun clearAll() {
        prepare()
    }

    /**
     * Returns null for unknown or finished targets. The result is the group's own position vector,
     * so it changes on the next call for the same group.
     */
    override fun getCellPosition(pairId: Int): Vector2? {
        val group: TargetItemGroup? = getEffect(pairId)
        if (group != null && !group.isComplete) {
            val actor = group.widgets.c as Image
            val halfWidth: Float = (actor.getWidth() / 2.0f)
            val halfHeight: Float = (actor.getHeight() / 2.0f)
            val local: Vector2 = actor.localToStageCoordinates(group.position.set(halfWidth, halfHeight))
            return local
        }
        return null
    }

    /**
     * Low-moves warning with a red label and an endless pulse. prepare (also reached through
     * clearAll) undoes both; stopAll undoes only the pulse.
     */
    override fun flush() {
        widgets.movesLabel.setColor(Color.RED)
        widgets.movesIcon.addAction(
            Actions.forever(
                Actions.sequence(
                    Actions.scaleTo(1.5f, 1.5f, 0.4f),
                    Actions.scaleTo(1.0f, 1.0f, 0.3f)
                )
            )
        )
    }

    /**
     * Adds to target.progress, which is separate from the collected count kept by addCount;
     * unknown ids are ignored.
     */
    override fun playAt(pairId: Int, amount: Int) {
        val group: TargetItemGroup? = getEffect(pairId)
        if (group != null) {
            val target: TargetPair = group.target
            target.progress += amount
        }
    }

    override fun stopAll() {
        widgets.movesIcon.clearActions()
        widgets.movesIcon.setScale(1.0f)
        widgets.movesIcon.addAction(
            Actions.sequence(
                Actions.scaleTo(2f, 2f, 0.2f),
                Actions.scaleTo(1f, 1f, 0.15f)
            )
        )
    }

    /**
     * Returns the pair id of the first unfinished target whose type matches, or 0 if there is
     * none.
     */
    override fun getCount(type: String?): Int {
        for (group: TargetItemGroup? in targets) {
            if (!group!!.isComplete) {
                val target: TargetPair = group.target
                if (target.type == type) {
                    return target.pairId
                }
            }
        }
        return 0
    }

    override fun prepare() {
        widgets.movesIcon.clearActions()
        widgets.movesIcon.setScale(1.0f)
        widgets.movesLabel.setColor(Color.WHITE)
    }

    /**
     * Unlike getCount, this also matches completed targets.
     */
    override fun getAnimation(type: String?): TargetItemGroup? {
        for (group: TargetItemGroup? in targets) {
            if (group!!.target.type == type) {
                return group
            }
        }
        return null
    }

    /**
     * Synchronized on the panel, so concurrent score additions update the label, the bar and the
     * star checks one at a time.
     */
    @Synchronized
    override fun setLevel(offset: Int) {
        scoreState.addCollected(offset)
        val collected: Int = scoreState.collectedCount
        widgets.scoreLabel.setText("" + collected)
        widgets.progressView.setValue(collected.toFloat())
        showStarFlyIfReached(collected)
    }

    /**
     * Spends one move and never goes below zero: 1 becomes 0, and 0 stays 0.
     */
    override fun endAll() {
        var movesLeft: Int = scoreState.height - 1
        if (movesLeft < 0) {
            movesLeft = 0
        }
        scoreState.height = movesLeft
        widgets.movesLabel.setText("" + movesLeft)
    }

    /**
     * Adds amount moves with no lower clamp. For example, 3 moves plus 5 gives 8, which turns the
     * label white again. At 4 moves the label keeps its color unless board.moving is true. board
     * must be non-null.
     */
    override fun removeAt(amount: Int) {
        val movesLeft: Int = scoreState.height + amount
        scoreState.height = movesLeft
        widgets.movesLabel.setText("" + movesLeft)
        widgets.movesIcon.addAction(
            Actions.sequence(
                Actions.scaleTo(2f, 2f, 0.15f),
                Actions.scaleTo(1f, 1f, 0.1f)
            )
        )
        if (movesLeft > 5 || board!!.moving) {
            widgets.movesLabel.setColor(Color.WHITE)
        }
    }

    /**
     * Stage-space centre of the moves label, written into scratchPoint.
     */
    override fun getTargetPosition(): Vector2 {
        val actor = widgets.movesLabel
        val halfWidth: Float = (actor.getWidth() / 2.0f)
        val halfHeight: Float = (widgets.movesLabel.getHeight() / 2.0f)
        return actor.localToStageCoordinates(scratchPoint.set(halfWidth, halfHeight))
    }

    override fun getEffect(pairId: Int): TargetItemGroup? {
        for (group: TargetItemGroup? in targets) {
            if (group!!.target.pairId == pairId) {
                return group
            }
        }
        return null
    }

    /**
     * Each threshold is checked on its own, so one large score jump can launch up to three stars
     * in a single call. Every new star starts 500 units below its slot, in the same parent. The
     * runnable passed with it plays the star sound and adds a starLight effect at the slot's
     * centre, read with align 1.
     */
    fun showStarFlyIfReached(score: Int) {
        if (score >= starThresholds.get(0) && !star1Shown) {
            val star: Actor = ActorFactory.createActor("littleStarOn")
            star.setPosition(widgets.star1.x, widgets.star1.y - 500.0f)
            widgets.star1.parent.addActor(star)
            star1Shown = true
            val star1Action: Runnable = Runnable {
                SoundPlayer.play("game/sound.get.star1")
                val x: Float = widgets.star1.getX(1)
                val y: Float = widgets.star1.getY(1)
                // For the first star the parent is taken from the flying star itself, so no light
                // is added if that star has been removed by then.
                val parent = star.parent
                if (parent != null) {
                    val starLight = GameApp.getInstance().effects.create("starLight", 1.0f)
                    starLight.setPosition(x, y)
                    parent.addActor(starLight)
                }
            }
            kotlin.jvm.internal.l_2.f(
                star, "action_screen_game/GameStarFly", hashMapOf(
                    "r.runnable" to star1Action
                )
            )
        }
        if (score >= starThresholds.get(1) && !star2Shown) {
            val star: Actor = ActorFactory.createActor("littleStarOn")
            star.setPosition(widgets.star2.x, widgets.star2.y - 500.0f)
            widgets.star2.parent.addActor(star)
            star2Shown = true
            val star2Action: Runnable = Runnable {
                SoundPlayer.play("game/sound.get.star2")
                val x: Float = widgets.star2.getX(1)
                val y: Float = widgets.star2.getY(1)
                val parent = widgets.star2.parent
                if (parent != null) {
                    val starLight = GameApp.getInstance().effects.create("starLight", 1.0f)
                    starLight.setPosition(x, y)
                    parent.addActor(starLight)
                }
            }
            kotlin.jvm.internal.l_2.f(star, "action_screen_game/GameStarFly", hashMapOf("r.runnable" to star2Action))
        }
        if (score >= starThresholds.get(2) && !star3Shown) {
            val star: Actor = ActorFactory.createActor("littleStarOn")
            star.setPosition(widgets.star3.x, widgets.star3.y - 500.0f)
            widgets.star3.parent.addActor(star)
            star3Shown = true
            val star3Action: Runnable = Runnable {
                SoundPlayer.play("game/sound.get.star3")
                val x: Float = widgets.star3.getX(1)
                val y: Float = widgets.star3.getY(1)
                val parent = widgets.star3.parent
                if (parent != null) {
                    val starLight = GameApp.getInstance().effects.create("starLight", 1.0f)
                    starLight.setPosition(x, y)
                    parent.addActor(starLight)
                }
            }
            kotlin.jvm.internal.l_2.f(star, "action_screen_game/GameStarFly", hashMapOf("r.runnable" to star3Action))
        }
    }
}
