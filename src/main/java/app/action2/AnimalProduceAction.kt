/*
 * Spawns animal pieces from doors while the toys goal still needs more. execute subtracts the
 * AnimalElements already on the board from the goal's remainder. It then picks eligible
 * CounterBarrierElement doors and reachable blocked cells, and pairs them one to one. For each
 * pair the door plays its produce animation, and an animal2 element is created at the door and
 * handed, with an ElementPlaceTask, to l_2.f. state.started stays false until a 0.7 s delayed
 * action restores it, may call closeDoors, and calls checkDropFinished. closeDoors is also called
 * directly when no more animals are needed.
 */
package app.action2

import app.board.BoardElement
import app.board.BoardState
import app.debug.SoundPlayer
import app.element.view.AnimalProducerView
import app.element.view.RunnableListener
import app.magic.factory.ElementFactory
import app.match.logic.BoardController
import app.reward.GameBoard
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.TargetType
import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Array
import com.google.android.gms.ads.internal.util.g_2
import element.AnimalElement
import element.BeeElement
import element.CounterBarrierElement
import element.ElementPlaceTask
import element.GameElement
import element.LockedElement
import element.MultiHitElement
import element.NestElement
import java.util.HashMap
import kotlin.jvm.internal.l_2

class AnimalProduceAction(gameBoard: GameBoard) : GameAction(gameBoard) {
    /**
     * Every path that produces nothing passes data, possibly null, straight to callback.b. The
     * producing path does not call callback here and instead ends with the delayed
     * checkDropFinished.
     */
    override fun execute(data: Map<String, Any>?, callback: g_2) {
        val state = this.state

        val t = state.goalState.findTarget(TargetType.toys.code)

        // Animals still to spawn: targetCount 10, progress 6 and 2 AnimalElements on the board
        // give 2. Without a toys target the count is 0, and the result can be zero or negative.
        var count = if (t != null) {
            val board = state.context
            val gAnimals = board.collectOfClass(AnimalElement::class.java)
            t.targetCount - t.progress - gAnimals.size
        } else {
            0
        }

        if (count > 0) { //目标数量没有达成
            val closedDoor = ArrayList<BoardElement>()
            // Row-major scan from minY to maxY-1 and minX to maxX-1, so doors are ordered by row
            // then column; that order decides which doors are used when only some are needed.
            for (y in state.minY until state.maxY) {
                for (x in state.minX until state.maxX) {
                    val element = BoardState.getElement(state.elementMap, x, y) ?: continue
                    if (element !is CounterBarrierElement) {
                        continue
                    }
                    // Only doors with no crate, frozen layer, locker or cover, and with hitsLeft
                    // exactly 0, can produce.
                    if (element.crate != null || element.frozenLayer != null || element.locker != null || element.cover != null || element.hitsLeft != 0) {
                        continue
                    }
                    closedDoor.add(element)
                }
            }
            if (closedDoor.size > 0) { //有关闭的门
                var truncated = false
                // Caps the door list at count: needing 3 with 5 doors uses the first 3 and sets
                // truncated, while needing 3 with 2 doors uses both and count becomes 2.
                val doors = if (closedDoor.size >= count) {
                    truncated = true
                    closedDoor.subList(0, count)
                } else {
                    closedDoor
                }
                count = doors.size
                val emptyCells =
                    ArrayList<BoardElement>()
                val cells = Array<BoardElement>()
                for (y in state.minY until state.maxY) {
                    for (x in state.minX until state.maxX) {
                        val element = BoardState.getElement(state.elementMap, x, y) ?: continue
                        if (element.magic != null) { //魔法道具附着的地方不放置掉落的产物
                            continue
                        }
                        if (element is GameElement && element.isBlocked) {
                            if (element.crate != null || element.frozenLayer != null || element.cover != null
                                || element.locker != null)
                            {
                                continue
                            }
                            var endPointExist = false
                            var blocked = false
                            // Only rows strictly above the cell are checked, starting at minY, so
                            // a cell in row minY never finds an end point and never qualifies.
                            for (y2 in state.minY until element.posY) {
                                val above = BoardState.getElement(state.elementMap, element.posX, y2)
                                if (state.levelData.getLayerValue(element.posX, y2, "endPoints") != null) {
                                    endPointExist = true
                                }
                                //该列上方需有终点，且不能有以下元素
                                if (above is BeeElement || above is CounterBarrierElement ||
                                    above is LockedElement || above is MultiHitElement ||
                                    above is NestElement
                                ) {
                                    blocked = true
                                }
                            }
                            if (endPointExist && !blocked) {
                                cells.add(element)
                            }
                        }
                    }
                }
                if (cells.size > 0) {
                    // Shuffling randomizes which cells are kept; only the first count survive, so
                    // with fewer cells than doors some doors produce nothing.
                    cells.shuffle()
                }
                for (i in 0 until Math.min(cells.size, count)) {
                    emptyCells.add(cells[i])
                }

                // Pairs doors[i] with emptyCells[i], giving min(doors, cells) pairs; HashMap
                // iteration below need not follow door order, but each pairing is fixed.
                val map = HashMap<BoardElement, BoardElement>()
                if (emptyCells.size > 0) {
                    for (i in 0 until Math.min(doors.size, emptyCells.size)) {
                        map.put(doors[i], emptyCells[i])
                    }
                }
                if (map.size > 0) {
                    for (origin in map.keys) {
                        val door = origin as CounterBarrierElement
                        val target = map[origin]!!
                        //开始生成动物
                        val view = door.renderer as AnimalProducerView
                        val aniState =
                            view.animation.setAnimation("produce", false, true)
                        view.animation.addAnimation("idle1")
                        aniState.listener = RunnableListener()

                        // The animal is created at the door's cell and then given the landing
                        // cell's coordinates; the !! throws if the factory returns null.
                        val e = ElementFactory.createElement(
                            door.posX,
                            door.posY,
                            hashMapOf(
                                Pair(
                                    "elements",
                                    ElementType.animal2.code
                                )
                            ),
                            door.boardView
                        )!!
                        e.posX = target.posX
                        e.posY = target.posY
                        val srcPos = (door.boardView as GameBoard).getCellCornerStage(
                            door.posX,
                            door.posY
                        )
                        val currPos = (door.boardView as GameBoard).getCellCornerStage(e.posX, e.posY)
                        // Starts the actor at the door cell's stage corner and adds it to the
                        // stage itself.
                        e.setPosition(srcPos.x, srcPos.y)
                        (door.boardView as Group).stage.addActor(e)
                        (door.boardView as GameBoard).level.putElement(
                            e.posX,
                            e.posY,
                            null
                        )
                        // The landing slot in level was just set to null. The final board-local
                        // position uses 76 per cell, so cell (3, 5) gives (228, 380).
                        val targetOffsetX = e.posX * 76f
                        val targetOffsetY = e.posY * 76f
                        val removeAction: Action?
                        removeAction =
                            Actions.sequence(
                                Actions.alpha(0f, 0.3f),
                                Actions.removeActor()
                            )
                        // The displaced blocked element fades out over 0.3 s and is then removed
                        // from its parent.
                        target.addAction(removeAction)

                        //动画移动新元素到目标位置
                        val r = ElementPlaceTask(door, e, targetOffsetX, targetOffsetY)
                        // l_2.f receives the new element, an action path, and a map holding the
                        // landing cell's stage corner and the ElementPlaceTask under r.runnable.
                        l_2.f(
                            e, "action_element/EleGenerateElements",
                            hashMapOf(
                                Pair("pmt.x", currPos.x),
                                Pair("pmt.y", currPos.y),
                                Pair("r.runnable", r)
                            )
                        )
                        SoundPlayer.play("game/sound.produce.ball")
                    }

                    // map.size never exceeds count, so this is true only when the door list was
                    // capped and every chosen door got a cell. For example, needing 3 with 5 doors
                    // and 3 cells closes the doors, but with 2 cells they stay open.
                    val truncatedX = truncated && map.size >= count;

                    state.started = false;
                    val delayAction = Actions.delay(
                        0.7f,
                        Actions.run { // 延迟掉落时间
                            state.started = true

                            if (truncatedX) {
                                closeDoors();
                            }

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
            // Covers the case where no more animals are needed or there is no toys target: every
            // still-open door is closed before continuing.
            closeDoors()
            callback.b(data)
        }

    }

    /**
     * Plays close and then queues closed on each CounterBarrierElement not yet marked isClosed;
     * the flag makes repeat calls skip doors already closed.
     */
    fun closeDoors() {
        val doors = state.context.collectOfClass(CounterBarrierElement::class.java)
        for (element in doors) {
            val containerElement = element as CounterBarrierElement
            if (!containerElement.isClosed) {
                val view = containerElement.renderer as AnimalProducerView
                view.animation.setAnimation("close", false, true)
                view.animation.addAnimation("closed")
                containerElement.isClosed = true
            }
        }
    }
}
