/*
 * Launches balls from producer doors while the ball goal still needs more. execute subtracts balls
 * already on the board from the goal's remainder, then picks pending LockedElement doors not yet
 * locked through locked2 and pairs them with random blocked cells. Each door plays an explode
 * animation for the side its ball goes to, the ball starts beside the door on that side, and l_2.f
 * gets an ElementPlacer for it. state.started is cleared for 0.7 s. After that the doors may be
 * locked and checkDropFinished runs.
 */
package app.action2

import app.board.BoardElement
import app.board.BoardState
import app.debug.SoundPlayer
import app.element.view.BallProducerView
import app.element.view.RunnableAnimationListener
import app.magic.factory.ElementFactory
import app.match.logic.BoardController
import app.reward.GameBoard
import cn.lorrolix.match3.core.enums.ElementType
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Array
import com.google.android.gms.ads.internal.util.g_2
import element.ElementPlacer
import element.GameElement
import element.LockedElement
import java.util.HashMap
import kotlin.jvm.internal.l_2

class BallExplodeAction(gameBoard: GameBoard) : GameAction(gameBoard) {
    init {
        priority = 1350
    }

    /**
     * Paths that launch nothing pass data, possibly null, to callback.b. The launching path does
     * not call callback here and ends with the delayed checkDropFinished.
     */
    override fun execute(data: Map<String, Any>?, callback: g_2) {
        val state = this.state

        val ball_type = ElementType.ball
        val t = state.goalState.findTarget(ball_type.code)

        // Balls still needed, matching board elements by name: targetCount 8, progress 5 and 1
        // ball on the board give 2. Without a ball target the count is 0.
        var count = if (t != null) {
            val gBalls = state.context.collectByName(ball_type.code)
            t.targetCount - t.progress - gBalls.size
        } else {
            0
        }

        if (count > 0) { //目标数量没有达成
            val closedDoor = ArrayList<BoardElement>()
            for (y in state.minY until state.maxY) {
                for (x in state.minX until state.maxX) {
                    val element = BoardState.getElement(state.elementMap, x, y) ?: continue
                    // Only LockedElement counts as a door, and one with any crate, frozen layer,
                    // locker or cover is skipped.
                    if (element !is LockedElement) {
                        continue
                    }
                    if (element.crate != null || element.frozenLayer != null || element.locker != null
                        || element.cover != null
                    ) {
                        continue
                    }
                    // Only pending doors not yet locked through locked2 can launch.
                    if (element.pending && !element.locked2) {
                        closedDoor.add(element)
                    }
                }
            }
            if (closedDoor.size > 0) { //有关闭的门
                var truncated = false
                // With at least count doors, the first count are used and truncated is set.
                val doors = if (closedDoor.size >= count) {
                    truncated = true
                    closedDoor.subList(0, count)
                } else {
                    closedDoor
                }
                // After capping, count equals the number of doors used: needing 2 with 4 doors
                // gives 2, and needing 4 with 1 door gives 1.
                count = doors.size
                val emptyCells = ArrayList<BoardElement>()
                val cells = Array<BoardElement>()
                for (y in state.minY until state.maxY) {
                    for (x in state.minX until state.maxX) {
                        val element = BoardState.getElement(state.elementMap, x, y) ?: continue
                        if (element.magic != null) { //魔法道具附着的地方不放置掉落的产物
                            continue
                        }
                        // Any blocked GameElement without an overlay or magic can receive a ball;
                        // the column above is not checked.
                        if (element is GameElement && element.isBlocked) {
                            if (element.crate != null || element.frozenLayer != null || element.cover != null
                                || element.locker != null
                            ) {
                                continue
                            }
                            cells.add(element)
                        }
                    }
                }
                if (cells.size > 0) {
                    // Shuffling randomizes which cells are kept; only the first count survive, so
                    // with fewer cells than doors some doors launch nothing.
                    cells.shuffle()
                }
                for (i in 0 until Math.min(cells.size, count)) {
                    emptyCells.add(cells[i])
                }

                // Pairs doors[i] with emptyCells[i], giving min(doors, cells) pairs; HashMap
                // iteration below need not follow door order.
                val map = HashMap<BoardElement, BoardElement>()
                if (emptyCells.size > 0) {
                    for (i in 0 until Math.min(doors.size, emptyCells.size)) {
                        map.put(doors[i], emptyCells[i])
                    }
                }
                if (map.size > 0) {
                    for (origin in map.keys) {
                        val door = origin as LockedElement
                        val target = map[origin]!!
                        // The same column counts as left: a door at x 4 with a target at x 4 picks
                        // explodeL and a -30 start offset, while a target at x 5 picks explodeR
                        // and +30.
                        val flyLeft = target.posX <= door.posX

                        val view = door.renderer as BallProducerView
                        val aniState = view.animation.setAnimation(
                            if (flyLeft) "explodeL" else "explodeR",
                            false,
                            true
                        )
                        view.animation.addAnimation("idle")
                        aniState.listener = RunnableAnimationListener()

                        // The ball is created at the door's cell and then given the landing cell's
                        // coordinates; the !! throws if the factory returns null.
                        val e = ElementFactory.createElement(
                            door.posX,
                            door.posY,
                            hashMapOf(
                                Pair(
                                    "elements",
                                    ElementType.ball.code
                                )
                            ),
                            door.boardView
                        )!!
                        e.posX = target.posX
                        e.posY = target.posY
                        val offsetX = if (flyLeft) -30f else 30f
                        val currPos = (door.boardView as GameBoard).getCellCenterStage(
                            door.posX,
                            door.posY
                        )

                        // l_2.f receives the landing cell's stage corner, while the start position
                        // is taken from the door cell's center.
                        val targetPos = (door.boardView as GameBoard).getCellCornerStage(
                            e.posX,
                            e.posY
                        )

                        // With Align.center, the ball's center sits 30 to the chosen side of the
                        // door's center and 36 higher on y.
                        e.setPosition(currPos.x + offsetX, currPos.y + 36, Align.center)

                        (door.boardView as Group).stage.addActor(e)
                        (door.boardView as GameBoard).level.putElement(
                            e.posX,
                            e.posY,
                            null
                        )
                        // The landing slot in level was just set to null. The board-local landing
                        // position uses 76 per cell, so cell (2, 6) gives (152, 456).
                        val targetOffsetX = e.posX * 76f
                        val targetOffsetY = e.posY * 76f
                        val removeAction: Action?
                        removeAction =
                            Actions.sequence(
                                Actions.alpha(0f, 0.3f),
                                Actions.removeActor()
                            )
                        // The displaced element fades out over 0.3 s and is then removed from its
                        // parent.
                        target.addAction(removeAction)

                        //动画移动新元素到目标位置
                        val r = ElementPlacer(door, e, targetOffsetX, targetOffsetY)
                        l_2.f(
                            e, "action_element/EleGenerateElements",
                            hashMapOf(
                                Pair("pmt.x", targetPos.x),
                                Pair("pmt.y", targetPos.y),
                                Pair("r.runnable", r)
                            )
                        )
                        SoundPlayer.play("game/sound.produce.ball")
                    }

                    // map.size never exceeds count, so doors lock only when the list was capped
                    // and every chosen door got a cell.
                    val truncatedX = truncated && map.size >= count

                    // started stays false until the action queued 0.7 s later sets it back.
                    state.started = false
                    val delayAction = Actions.delay(
                        0.7f,
                        Actions.run {
                            state.started = true

                            if (truncatedX) closeDoors()

                            val boardController = controller as BoardController
                            boardController.checkDropFinished()
                        })
                    gameBoard.addAction(delayAction)
                } else {
                    callback.b(data)
                }
            } else {
                callback.b(data)
            }
        } else {
            // Covers the case where no more balls are needed or there is no ball target: remaining
            // doors lock before continuing.
            closeDoors()
            callback.b(data)
        }

    }

    /**
     * Locks each door not yet locked; locked2 is set before the animation, so repeat calls skip
     * it.
     */
    fun closeDoors() {
        // Collects every LockedElement, including ones that are not pending or are covered, unlike
        // the door filter in execute.
        val doors = state.context.collectOfClass(LockedElement::class.java)
        for (element in doors) {
            val containerElement = element as LockedElement
            if (!containerElement.locked2) {
                containerElement.locked2 = true
                val view = containerElement.renderer as BallProducerView
                view.animation.setAnimation("close", false, true)
                view.animation.addAnimation("closed")
            }
        }
    }
}
