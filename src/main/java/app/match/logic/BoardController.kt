package app.match.logic

import app.booster.BoosterHandler
import app.battle.task.ChainClearHandler
import app.debug.DebugLog
import app.input.TouchActionHandler
import app.reward.GameBoard
import cn.lorrolix.match3.core.entity.CreateObject
import element.SameColorElement
import java.util.Collections

/**
 * 棋盘流程控制器：处理点击消除与特效合成，并在爆炸、下落完成后按优先级组织各类处理器执行。
 */
open class BoardController(@JvmField val game: GameBoard) : TouchActionHandler {
    /**
     * Both the drop and explode pipelines use this one object: each rebuild casts its b field to
     * an ArrayList, clears it, refills it, sorts it and then calls b(null), so each rebuild
     * replaces the previous phase's entries.
     */
    @JvmField val handlers = com.google.android.gms.ads.internal.util.g_2(12)
    /**
     * Read once from game.level at construction; every method below works on this same board state
     * rather than re-reading the level.
     */
    @JvmField val model: app.board.BoardState = game.level

    /**
     * A tap is handled by the first path that applies: the region-name path when a region name is
     * set, the board is idle and the element is collectable; the merge path when the element has a
     * free magic; otherwise the same-colour group path.
     */
    override fun onTouch(element: app.board.BoardElement) {
        val model = model
        // 消除或下落未完成时忽略点击，除非允许忙碌时触摸
        if (!model.touchWhileBusy && (model.explodeInfos.size > 0 || model.waitingElements.size > 0)) return
        // With autoplay off, a touch acts only while judging the goal state returns goOn; with
        // autoplay on, this check is skipped entirely.
        if (!app.autoplay.AutoPlayManager.enabled && app.config.GameConfig.judge(model.goalState) !== cn.lorrolix.match3.core.enums.JudgeResult.goOn) return

        val game = game
        // getRegionName() is read twice, once for the test and once for the value, and the view is
        // reset afterwards. touchHandler is force-unwrapped, so this path throws if it is null.
        // The early return keeps the tap from also starting a match.
        if (game.context.getView().getRegionName() != null && model.isIdle() && element.isCollectable) {
            val target = game.context.getView().getRegionName()
            game.touchHandler!!.onBoosterUsed(element, target)
            game.context.getView().reset()
            return
        }

        if (element.getFreeMagic() != null) {
            val group = java.util.ArrayList<app.board.BoardElement>()
            // Fills group with cells connected to the tapped element, limited to the board's
            // min/max X and Y bounds. If the group fails isValidGroup, nothing explodes, but help
            // is still disabled at the end of this branch.
            app.support.CommonUtils.collectConnectedCells(model.elementMap, element, model.minX, model.maxX, model.minY, model.maxY, group)
            if (app.config.GameConfig.isValidGroup(group)) {
                element.toFront()
                model.active = true

                // When no combined magic is produced, or the result lacks a type or target
                // element, the else branch explodes the connected group as it is.
                val createObj = app.board.MatchFinder.createCombinedMagic(element, group)
                if (createObj != null && createObj.createElementType != null && createObj.element != null) {
                    val target = createObj.element
                    // Each merged element is made untouchable and bounces toward the target cell.
                    // Its grid slot is cleared at once, so the model treats the cells as empty
                    // while the actor is removed only after its bounce finishes.
                    for (el in group) {
                        el.touchable = com.badlogic.gdx.scenes.scene2d.Touchable.disabled
                        el.bounceTo(false, target.posX, target.posY, 0.2f, com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor())
                        model.putElement(el.posX, el.posY, null)
                    }
                    
                    // The new element is created hidden and marked removable. It stays that way
                    // until the last step of the action sequence below sets removable back to
                    // false.
                    val createData = HashMap<String, String>()
                    createData["elements"] = createObj.createElementType.code
                    val createdElement = game.createElementAt(target.posX, target.posY, createData)
                    createdElement.isVisible = false
                    createdElement.removable = true
                    
                    // Default effect: play the merge animation for the group, then reveal the
                    // created element 0.4s later. Any case not replaced below keeps this effect
                    // and the 1.2s delay.
                    var playEffect: com.badlogic.gdx.scenes.scene2d.actions.RunnableAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.run {
                        playMergeEffect(createObj, group)
                        createdElement.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.4f, com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(true)))
                    }
                    
                    var delay = 1.2f
                    // A clear-type result replaces the merge animation with an "idle2" then
                    // "clear" spine animation at the target cell, plus a sound. The reveal after
                    // 0.4s and the 1.2s delay are unchanged.
                    if (createdElement.magic?.type == cn.lorrolix.match3.core.enums.MagicType.clear) {
                        playEffect = com.badlogic.gdx.scenes.scene2d.actions.Actions.run {
                            val spine = app.core.GameApp.getInstance().spines.createActor("game/eleSame", 1.0f)
                            spine.setSkin("0")
                            spine.setAnimationWithCallback("idle2", false, null)
                            spine.queueAnimation("clear", false, 0.0f, null)
                            val pos = game.getCellCenterStage(createObj.element.posX, createObj.element.posY)
                            spine.setPosition(pos.x, pos.y)
                            game.stage.addActor(spine)
                            app.debug.SoundPlayer.play("game/sound.explode.clear")
                            createdElement.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.4f, com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(true)))
                        }
                    } else if (createdElement is SameColorElement) {
                        val projectionType = createObj.projectionElementType
                        if (projectionType != null) {
                            val magic = createdElement.magic as app.magic.SameColorMagic
                            magic.secondType = projectionType
                            playEffect = com.badlogic.gdx.scenes.scene2d.actions.Actions.run(ShowActorRunnable(createdElement))
                            delay = 0.0f
                        }
                    }

                    // The explode info is recorded now, keyed to the tapped element and listing
                    // the created element, but explode2 runs only at the end of the sequence.
                    val created = java.util.ArrayList<app.board.BoardElement>()
                    created.add(createdElement)
                    model.active = true
                    val explodeInfo = model.addExplodeInfo(element, created, false)
                    // Timing, for example: delay 0.2s, the effect, then delay 1.2s, so explosion
                    // starts about 1.4s after the tap. In the projection case it starts about 0.2s
                    // after the tap.
                    game.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f), playEffect, com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay), com.badlogic.gdx.scenes.scene2d.actions.Actions.run {
                        createdElement.removable = false
                        game.moveChecker!!.explode2(explodeInfo)
                    }))
                } else {
                    // Fallback when no combined magic is created: the connected group itself is
                    // exploded immediately, with no merge animation.
                    model.active = true
                    game.moveChecker!!.explode2(model.addExplodeInfo(element, group, false))
                }
            }
            // Runs after the merge path whether or not the group was valid.
            game.swapController.disableHelp()
        } else {
            val same = java.util.ArrayList<app.board.BoardElement>()
            app.support.CommonUtils.collectSameColorGroup(model.elementMap, element, model.minX, model.maxX, model.minY, model.maxY, same)
            // Needs a valid group of at least two same-coloured cells. A lone cell, or a group
            // that fails isValidGroup, falls through to element.explode() on just the tapped
            // element.
            if (app.config.GameConfig.isValidGroup(same) && same.size >= 2) {
                model.active = true
                game.moveChecker!!.explode2(model.addExplodeInfo(element, same, false))
                game.swapController.disableHelp()
            } else {
                element.explode()
            }
        }
    }

    /**
     * Almost every step is guarded by !model.moving, and some also by comboCount limits and
     * model.active. Example: comboCount 1350, not moving, active. DevourerEatStep is skipped
     * (needs < 1300); GoalHandler (< 1390), BossBadSmileAction (< 1500) and ScoreLogStep (< 10100)
     * are added.
     */
    open fun addDropHandlers() {
        DebugLog.debug("addHandlersAfterAllElementsDropFinished()")
        val game = game
        // The first six steps and the later ElementConvertStep and ResetAndSpawnStep(game) are
        // added whatever the board state is, and the first six keep their default priority.
        handlers.a(app.action2.ModalSpawnStep(game, 2))
        handlers.a(app.action2.ModalBeeStep(game, 2))
        handlers.a(app.action2.DirectionalMagicStep(game))
        handlers.a(app.action2.ElementDropHandler(game))
        handlers.a(app.action2.DropElementsAction(game))
        handlers.a(app.action2.ShiftColumnAction(game))
        if (!model.moving) {
            val h = app.action2.ModalSpawnStep(game, 1)
            h.priority = 1200
            handlers.a(h)
        }
        if (!model.moving) {
            val h = app.action2.ResetAndSpawnStep(game, 1)
            h.priority = 1250
            handlers.a(h)
        }
        if (!model.moving) {
            val h = app.action2.JumpAnimalStep(game)
            h.priority = 1280
            handlers.a(h)
        }
        if (model.comboCount < 1300 && !model.cascading && !model.moving && model.active) {
            handlers.a(app.action2.DevourerEatStep(game))
        }
        if (model.comboCount < 1390 && !model.moving && model.active) {
            val h = app.action2.GoalHandler(game)
            h.priority = 1390
            handlers.a(h)
        }
        if (!model.moving) handlers.a(app.action2.BallExplodeAction(game))
        if (!model.moving) {
            val h = app.action2.JellyHandler(game)
            h.priority = 1370
            handlers.a(h)
        }
        if (!model.moving) {
            val h = app.action2.BubbleSpreadAction(game)
            h.priority = 1380
            handlers.a(h)
        }
        if (!model.moving) {
            val h = app.action2.AnimalProduceAction(game)
            h.priority = 1360
            handlers.a(h)
        }
        if (!model.moving) {
            val h = app.action2.PetRoleTask(game, 0)
            h.priority = 1150
            handlers.a(h)
        }
        if (!model.moving) {
            val h = app.action2.CollectAction(game)
            h.priority = 1120
            handlers.a(h)
        }
        if (!model.moving) {
            val h = app.action2.ClearCollectableAction(game)
            h.priority = 1125
            handlers.a(h)
        }
        if (!model.moving) {
            val h = app.action2.CollectItemsAction(game)
            h.priority = 1260
            handlers.a(h)
        }
        handlers.a(app.action2.ElementConvertStep(game))
        if (model.comboCount < 1500 && !model.moving && model.active) {
            handlers.a(app.action2.BossBadSmileAction(game))
        }
        if (!model.moving) handlers.a(app.action2.CameraTargetTask(game))
        if (!model.moving) {
            val h = app.action2.MagicBoardStep(game, 2)
            h.priority = 10000
            handlers.a(h)
        }
        if (model.comboCount < 10100 && model.active) handlers.a(app.action2.ScoreLogStep(game))
        if (!model.moving && model.active) {
            val h = app.action2.ShowNextHelpAction(game)
            h.priority = 10200
            handlers.a(h)
        }
        // AutoPlayTask mode 1 is always added. The final 10400 step is AutoPlayTask mode 0 when
        // autoplay is enabled, otherwise MagicBoardStep mode 0.
        val autoPlayMode = app.autoplay.AutoPlayTask(game, 1)
        autoPlayMode.priority = 10250
        handlers.a(autoPlayMode)
        handlers.a(app.action2.ResetAndSpawnStep(game))
        if (app.autoplay.AutoPlayManager.enabled) {
            val h = app.autoplay.AutoPlayTask(game, 0)
            h.priority = 10400
            handlers.a(h)
        } else {
            val h = app.action2.MagicBoardStep(game, 0)
            h.priority = 10400
            handlers.a(h)
        }
    }

    /**
     * Unlike the drop set, no step here depends on board state. The explode set is identical every
     * time; some steps get explicit priorities from 3 to 180, and the rest keep their defaults.
     */
    open fun addExplodeHandlers() {
        DebugLog.debug("addHandlersAfterAllElementsExplodeFinished()")
        val game = game
        val autoPlayMode = app.autoplay.AutoPlayTask(game, 2)
        autoPlayMode.priority = 3
        handlers.a(autoPlayMode)
        val modeAction5 = app.action2.ModeAction(game, 0)
        modeAction5.priority = 5
        handlers.a(modeAction5)
        handlers.a(app.action2.TriggerElementsTask(game))
        val bombChainStep = app.action2.BombChainStep(game)
        bombChainStep.priority = 12
        handlers.a(bombChainStep)
        handlers.a(app.action2.ActivateMatchingAction(game))
        handlers.a(app.action2.BarrierBreakStep(game))
        handlers.a(app.action2.EmptyTriggerStep(game))
        handlers.a(app.action2.ActivateLinkedAction(game))
        handlers.a(app.action2.ModalBeeStep(game, 3))
        handlers.a(app.action2.GroupClearStep(game))
        handlers.a(app.action2.BreadAction(game))
        val activateWaitingAction = app.action2.ActivateWaitingAction(game)
        activateWaitingAction.priority = 68
        handlers.a(activateWaitingAction)
        val boosterHandler69 = BoosterHandler(game, 3, false)
        boosterHandler69.priority = 69
        handlers.a(boosterHandler69)
        val modeAction70 = app.action2.ModeAction(game, 1)
        modeAction70.priority = 70
        handlers.a(modeAction70)
        val magicBoardStepExplode72 = app.action2.MagicBoardStep(game, 3)
        magicBoardStepExplode72.priority = 72
        handlers.a(magicBoardStepExplode72)
        val chainClearHandlerExplode75 = ChainClearHandler(game, 1)
        chainClearHandlerExplode75.priority = 75
        handlers.a(chainClearHandlerExplode75)
        val resetAndSpawnStepExplode76 = app.action2.ResetAndSpawnStep(game, 2)
        resetAndSpawnStepExplode76.priority = 76
        handlers.a(resetAndSpawnStepExplode76)
        handlers.a(app.action2.PetRoleTask(game))
        handlers.a(BoosterHandler(game, 2))
        val modalBeeStepExplode90 = app.action2.ModalBeeStep(game, 1)
        modalBeeStepExplode90.priority = 90
        handlers.a(modalBeeStepExplode90)
        handlers.a(app.action2.BonusStepHandler(game))
        val petRoleTaskExplode120 = app.action2.PetRoleTask(game, 2)
        petRoleTaskExplode120.priority = 120
        handlers.a(petRoleTaskExplode120)
        handlers.a(app.action2.BoosterSpawnHandler(game))
        handlers.a(app.action2.ExplodeHelperStep(game))
        handlers.a(app.action2.ExplodeResetStep(game))
        handlers.a(BoosterHandler(game, 1))
        val magicBoardStepExplode170 = app.action2.MagicBoardStep(game, 1)
        magicBoardStepExplode170.priority = 170
        handlers.a(magicBoardStepExplode170)
        val slideElementsAction = app.action2.SlideElementsAction(game)
        slideElementsAction.priority = 180
        handlers.a(slideElementsAction)
        handlers.a(app.action2.ModalSpawnStep(game, 0))
        handlers.a(app.action2.ModalBeeStep(game, 0))
    }

    /**
     * Three outcomes. A pending onComplete runs once and is then cleared, so the next drop finish
     * takes the normal path. If explosions are still queued, nothing happens. Otherwise either the
     * explode pipeline is resumed or the drop handlers are rebuilt.
     */
    fun checkDropFinished() {
        val model = model
        val onComplete = model.onComplete
        if (onComplete != null) {
            onComplete.run()
            model.onComplete = null
            DebugLog.info(">>>>>>>>>>>>>>>>>>>>>>>>>>>> 运行initRunnable")
        } else {
            if (model.explodeInfos.isEmpty()) {
                // gameOver is set by checkExplodeFinished when explosions ended while drops were
                // still pending. Here it is cleared and the explode check runs again instead of
                // the drop handlers.
                if (model.gameOver) {
                    DebugLog.info(">>>>>>>>>>>>>>>>>>>333,下落完成，需要完成填充掉落队列")
                    model.gameOver = false
                    checkExplodeFinished()
                } else {
                    DebugLog.info(">>>>>>>>>>>>>>>>>>>ok,下落完成，运行Handlers")
                    (handlers.b as java.util.ArrayList<*>).clear()
                    addDropHandlers()
                    if (app.autoplay.AutoPlayManager.enabled) {
                        handlers.a(app.autoplay.AutoPlayStepTask(game))
                    }
                    @Suppress("UNCHECKED_CAST")
                    Collections.sort(handlers.b as java.util.ArrayList<Comparable<Any>>)
                    handlers.b(null)
                }
            } else {
                DebugLog.info(">>>>>>>>>>>>>>>>>>>444,下落完成，但消除队列不为空,等消除完成 model.explodeInfomations.size()=" + model.explodeInfos.size)
            }
        }
    }

    /**
     * Runs the explode handlers only when both the explosion queue and the waiting-drop queue are
     * empty. Every spawnData entry's state is reset to 0 before the handlers are rebuilt.
     */
    fun checkExplodeFinished() {
        val model = model
        if (model.explodeInfos.isEmpty() && model.waitingElements.isEmpty()) {
            val list = model.spawnData.polynomials as java.util.ArrayList<cn.lorrolix.match3.core.entity.GridPosition2>
            for (i in list.indices) {
                list[i].state = 0
            }
            (handlers.b as java.util.ArrayList<*>).clear()
            addExplodeHandlers()
            @Suppress("UNCHECKED_CAST")
            Collections.sort(handlers.b as java.util.ArrayList<Comparable<Any>>)
            handlers.b(null)
        } else {
            // Pending explosions only log and wait. If only drops are pending, gameOver is set so
            // that checkDropFinished calls back here when the last drop lands.
            if (!model.explodeInfos.isEmpty()) {
                DebugLog.info(">>>>>>>>>>>>>>>>>>>111,爆炸完成，但消除队列不为空，等消除完成, model.explodeInfomations.size()=" + model.explodeInfos.size)
            } else if (!model.waitingElements.isEmpty()) {
                model.gameOver = true
                DebugLog.info(">>>>>>>>>>>>>>>>>>>222,爆炸完成，但下落队列不为空，等掉落完成, 并通知掉落完成之后再填充掉落队列, model.dropElements.size()=" + model.waitingElements.size)
            }
        }
    }

    /**
     * Synchronized on this controller, so the remove and the empty check run as one step against
     * other callers. checkDropFinished is called only when the list ends up empty; a call with an
     * element already gone from an empty list triggers it again.
     */
    @Synchronized
    fun onElementDropped(dropElement: app.board.BoardElement) {
        model.waitingElements.remove(dropElement)
        if (model.waitingElements.size == 0) {
            checkDropFinished()
        }
    }

    /**
     * Reveals the element through a zero-delay visible action rather than setting visibility
     * directly.
     */
    class ShowActorRunnable(private val element: app.board.BoardElement) : Runnable {
        override fun run() {
            element.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.0f, com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(true)))
        }
    }

    /**
     * The animation name follows the group size: 3 gives merge3, 4 or more gives merge4, and
     * anything else (2 or fewer) gives merge2. The effect is placed at the centre of the target
     * cell.
     */
    fun playMergeEffect(createObj: CreateObject, group: java.util.ArrayList<app.board.BoardElement>) {
        val size = group.size
        val animName = if (size == 3) "merge3" else if (size >= 4) "merge4" else "merge2"
        
        val spineEffect = app.core.GameApp.getInstance().spines.createLite("game/merge", null, animName, null)
        val target = createObj.element
        val pos = game.getCellCenterStage(target.posX, target.posY)
        spineEffect.setPosition(pos.x, pos.y)
        game.stage.addActor(spineEffect)
        
        // At most four slots are filled, one for each of the first group elements in order. For
        // example, a group of 6 fills slots 1 to 4 from group[0] to group[3].
        val slotCount = minOf(size, 4)
        for (i in 1..slotCount) {
            val element = group[i - 1]
            val slotName = android.support.v4.media.a_2.e(i, "merge")
            // Help, vertical and bomb magic map to their own resources. Any other magic type, or
            // an element with no magic, uses the horizontal resource.
            val resName = when (element.magic?.type) {
                cn.lorrolix.match3.core.enums.MagicType.help -> "element/eleHelper"
                cn.lorrolix.match3.core.enums.MagicType.vertical -> "element/eleVertical"
                cn.lorrolix.match3.core.enums.MagicType.bomb -> "element/eleBomb"
                else -> "element/eleHorizontal"
            }
            // 为合成特效的槽位设置对应的元素资源
            app.widgets.SpineAttachments.set(spineEffect, slotName, resName)
        }
        
        app.debug.SoundPlayer.play("game/sound.booster.merge")
    }

}
