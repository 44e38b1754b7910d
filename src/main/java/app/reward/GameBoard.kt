/*
 * Builds and runs the match-three board view. The constructor reads the level's layer data and
 * stacks layers inside a content group held by a ScrollPane that cannot scroll: a floor layer with
 * frame borders, an element layer, and optional bubble, lock, covering, union-covering, road and
 * drop-arrow layers, plus an end-point layer on the board itself. It registers each layer's actor
 * map back on the BoardState, rerolls elements until the camera area holds a possible match,
 * centres content on the last camera target, and wires helper controllers that keep references to
 * this board and its level. At runtime it pans content between camera targets before refills,
 * judges win or fail, plays move and win-streak effects, and pulses a suggested move after idle
 * time.
 */
package app.reward

import androidx.activity.result.c_2
import app.core.GameApp
import app.battle.model.CallbackTask
import cn.lorrolix.match3.core.entity.CameraTarget
import cn.lorrolix.match3.core.entity.SearchArea
import cn.lorrolix.match3.core.enums.Direction
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.JudgeResult
import cn.lorrolix.match3.core.enums.LockType
import cn.lorrolix.match3.core.enums.TargetType
import cn.lorrolix.match3.core.utils.SpecialShapeFinder
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.utils.Array
import com.google.android.gms.internal.ads.bg
import com.google.android.gms.internal.ads.r9_2
import app.booster.BoosterListener
import app.magic.factory.ElementFactory
import flags.HintBlocker
import app.board.StageHolder
import app.board.BubbleActor
import app.board.CoveringActor
import app.board.BoardElement
import app.board.MatchFinder
import app.board.GameContext2
import app.board.BoardState
import app.board.LockActor
import app.board.GridPointComparator
import app.board.BlankTile
import app.board.CellData
import app.match.logic.DropController
import app.match.logic.ElementFiller
import app.match.logic.ModelHolder
import app.match.logic.ElementExploder
import app.match.logic.LevelFinisher
import app.match.logic.BoardShuffler
import app.match.logic.GameInputListener
import app.match.logic.BoardController
import app.match.logic.HelpController
import app.match.logic.LevelGuide
import match.scoring.MoveSelector
import match.scoring.MatchScorer
import kotlin.jvm.internal.l_2
import game.board.BoardView
import game.board.ActorLayer
import game.board.EffectLayer
import game.board.DropAnimationGroup
import game.board.BoardBase
import game.board.GoalEndPointLayer
import game.board.HintLayer
import game.board.PendingLayer
import game.board.TileClickListener
import game.board.TopLayer
import game.board.UnionCoveringClickListener
import game.board.LabelLayer
import element.CokeMachineElement
import element.FruitElement2
import element.BirdNestElement
import element.GameElement
import element.BigAnimalElement
import element.LifebuoyElement
import element.StatueElement
import element.JamJarElement
import element.GroupedElement
import element.MultiHitBarrierElement
import element.BossElement2
import element.ExplodingElement
import element.FruitElement
import element.BossElement22
import app.actor.KaraActor
import app.config.GameConfig
import app.debug.ActorLayout
import app.debug.DebugLog
import app.debug.SoundPlayer
import app.debug.UiLoader
import java.util.Collections

/**
 * 消除主画面类
 * 此类主要用于呈现游戏的棋盘。
 * 其中content是ScrollPane中的容器，
 * 地板层、元素层以及气泡、锁、覆盖物、道路等特殊物体层都添加在content中。
 */
open class GameBoard(context: GameContext2) : Group(), StageHolder {
    /**
     * Created by initShuffler during construction; subclasses can swap the implementation by
     * overriding that hook.
     */
    @JvmField
    var shuffler: BoardShuffler? = null
    /**
     * Set by initTouchHandler to a GameInputListener that holds both this view and the level
     * model.
     */
    @JvmField
    var touchHandler: BoosterListener? = null
    /**
     * True while a shake action is running; shake() returns early while it is set, and the
     * action's completion callback clears it.
     */
    @JvmField
    var shaking: Boolean = false
    /**
     * Assigned by initElementLayer before any code dereferences it with !!, so that hook must
     * always assign a non-null layer.
     */
    @JvmField
    var elementLayer: BoardBase? = null
    /**
     * Stays null unless the level data has a layer whose name starts with "roads"; see
     * initRoadLayer.
     */
    @JvmField
    var roadLayer: PendingLayer? = null
    /**
     * Built by initDropper; dropElements relies on it being non-null when the filler reports no
     * drop animation.
     */
    @JvmField
    var elementDropper: BoardController? = null
    /**
     * Built by initMoveChecker during construction.
     */
    @JvmField
    var moveChecker: ElementExploder? = null
    /**
     * Source of the board model and of the effects and flow objects used by showAddMoves and
     * checkResult.
     */
    @JvmField
    val context: GameContext2
    /**
     * Board model taken from context.getBoard(); the constructor publishes each layer's actor map
     * onto it (cellsByKey, cellMap, targetMap, itemMap, linkMap, elementMap).
     */
    @JvmField
    val level: BoardState
    /**
     * Grid-space container for every cell layer; moveToCell and the constructor move it to pan the
     * view, while the ScrollPane only clips it.
     */
    @JvmField
    val content: Group
    /**
     * Fixed 720.4 by 726.4 viewport with scrolling disabled on both axes; content is positioned
     * directly rather than by scrolling.
     */
    @JvmField
    val scrollPane: ScrollPane
    /**
     * Floor layer, always present; its actor map is keyed by "col,line" strings rather than
     * GridPoint2.
     */
    @JvmField
    val tileLayer: TopLayer
    /**
     * Null when the pass condition has no bubble target; the lock, covering, union, end-point and
     * drop layers below are likewise null when their level layer is absent.
     */
    @JvmField
    val bubbleLayer: ActorLayer?
    @JvmField
    val lockLayer: HintLayer?
    @JvmField
    val coveringLayer: EffectLayer?
    @JvmField
    val unionLayer: LabelLayer?
    @JvmField
    val endPointLayer: GoalEndPointLayer?
    @JvmField
    val dropLayer: DropAnimationGroup?
    @JvmField
    val refillTask: LevelFinisher
    /**
     * Fills empty cells and plays the drop animations used by dropElements; it receives this board
     * as its element factory.
     */
    @JvmField
    val elementFiller: ElementFiller
    /**
     * Holds this board and the level; built after the shuffler, touch handler and guide hooks have
     * run.
     */
    @JvmField
    val dropController: DropController
    /**
     * Holds only the level model.
     */
    @JvmField
    val endController: ModelHolder
    /**
     * Picks the move that act() pulses as an idle hint, scored by a MatchScorer built from the
     * level's hint settings.
     */
    @JvmField
    val cascader: MoveSelector
    /**
     * Finder the constructor uses in initSpecialElements to mark cross matches and group element
     * types.
     */
    @JvmField
    val initializer: SpecialShapeFinder
    /**
     * Set by initGuide; declared nullable so an override may leave it unset.
     */
    @JvmField
    var guide: LevelGuide? = null
    /**
     * Help controller that keeps references to this view and the level.
     */
    @JvmField
    val swapController: HelpController

    /**
     * Order matters: initElementLayer must run before the element reroll loop, and elementMap must
     * be set before initSpecialElements. The open init* hooks are called from this constructor, so
     * an override runs before any subclass property initialisers and must not rely on subclass
     * state.
     */
    init {
        this.context = context
        this.level = context.getBoard()
        val level = this.level
        // The board always covers a fixed 720 by 1280 virtual area; the layers are laid out inside
        // the ScrollPane within it.
        setSize(720f, 1280f)

        val gridWidth = 76f
        val gridHeight = 76f
        val gridPaddingLeft = 0f
        val gridPaddingBottom = 6f

        //use ScrollPane as canvas
        val width = level.width * gridWidth + gridPaddingLeft
        // Content is one 76-pixel cell per column and row plus 6 pixels of bottom padding; a 9 by
        // 9 level gives 684 by 690.
        val height = level.height * gridHeight + gridPaddingBottom
        content = Group()
        content.setSize(width, height)
        // Children are drawn without this group's transform matrix, which is fine here because
        // content is only translated, never rotated or scaled.
        content.setTransform(false)

        val scrolledWidth = 720.4f
        val scrolledHeight = 726.4f
        val scrolledPane = Group()
        scrolledPane.setSize(scrolledWidth, scrolledHeight)
        scrollPane = ScrollPane(scrolledPane)
        // Both axes are locked so drags on the board never scroll; the pane acts purely as a
        // clipping window.
        scrollPane.setScrollingDisabled(true, true)
        scrollPane.setSize(scrolledPane.width, scrolledPane.height)
        scrollPane.setSmoothScrolling(false)
        // Horizontally centred on x 360, so the 720.4-wide pane starts at -0.2; its y comes from
        // getTopOffset, 150 unless overridden.
        scrollPane.setPosition(360f - scrollPane.width / 2, getTopOffset())
        addActor(scrollPane)
        scrolledPane.addActor(content)

        //底板层
        val tiles = TopLayer()
        // Border and corner images are collected in this array as they are added, separately from
        // the per-cell tile map.
        tiles.sprites = Array()
        Array<Any>()
        tiles.board = this
        tiles.level = level
        tiles.actors = HashMap<Any?, Any?>()
        tiles.touchable = Touchable.childrenOnly
        tiles.setSize(level.width * 76f + 0f, level.height * 76f + 6f)
        // Creates one BlankTile per cell, bottom row first; blank and dropableBlank cells are
        // hidden but still get a tile and neighbour flags so the inner-corner pass can use them.
        for (line in 0 until tiles.level.height) {
            for (col in 0 until tiles.level.width) {
                val layerValue = tiles.level.levelData.getLayerValue(col, line, "elements")
                val blank = ElementType.blank.code == layerValue || ElementType.dropableBlank.code == layerValue
                val cell = BlankTile()
                cell.hidden = blank
                val cellLevel = tiles.board.level
                cell.width = 76f
                cell.height = 76f
                ActorLayout.centerOrigin(cell)
                cell.x = col * 76f
                cell.y = line * 76f
                // 判断四周及四个对角是否为空格子或棋盘边界
                val above = cellLevel.levelData.getLayerValue(col, line + 1, "elements")
                // The eight flags name which sides are open, meaning at the board edge or next to
                // a blank cell: flipped above, selected below, dirty left, flashing right, pending
                // above-left, highlighted above-right, locked below-left, marked below-right. The
                // edge test comes first in each expression, so the value fetched for an off-board
                // neighbour is never examined.
                cell.flipped = line >= cellLevel.height - 1 || BlankTile.isBlankCode(above)
                val below = cellLevel.levelData.getLayerValue(col, line - 1, "elements")
                cell.selected = line <= 0 || BlankTile.isBlankCode(below)
                val left = cellLevel.levelData.getLayerValue(col - 1, line, "elements")
                cell.dirty = col <= 0 || BlankTile.isBlankCode(left)
                val right = cellLevel.levelData.getLayerValue(col + 1, line, "elements")
                // The right-edge test compares col with the level width, so for a 9-wide board
                // column 8 is always open on the right.
                cell.flashing = col >= cellLevel.height.let { cellLevel.width } - 1 || BlankTile.isBlankCode(right)
                val aboveLeft = cellLevel.levelData.getLayerValue(col - 1, line + 1, "elements")
                cell.pending = col <= 0 || line >= cellLevel.height - 1 || BlankTile.isBlankCode(aboveLeft)
                val aboveRight = cellLevel.levelData.getLayerValue(col + 1, line + 1, "elements")
                cell.highlighted = col >= cellLevel.width - 1 || line >= cellLevel.height - 1 || BlankTile.isBlankCode(aboveRight)
                val belowLeft = cellLevel.levelData.getLayerValue(col - 1, line - 1, "elements")
                cell.locked = col <= 0 || line <= 0 || BlankTile.isBlankCode(belowLeft)
                val belowRight = cellLevel.levelData.getLayerValue(col + 1, line - 1, "elements")
                cell.marked = col >= cellLevel.width - 1 || line <= 0 || BlankTile.isBlankCode(belowRight)
                // Non-blank floors form a checkerboard: cell (0,0) uses floor, (1,0) and (0,1) use
                // floor2, and (1,1) uses floor again.
                val region: TextureRegion = if (blank) {
                    GameApp.getInstance().textures.getRegion(BlankTile.blankImageName)
                } else if ((col + line) % 2 == 0) {
                    GameApp.getInstance().textures.getRegion("element/floor")
                } else {
                    GameApp.getInstance().textures.getRegion("element/floor2")
                }
                cell.texture = region
                // Each tile, including hidden ones, gets a click listener that carries its own
                // grid coordinates.
                cell.addListener(TileClickListener(tiles, col, line))
                // Key format is "col,line", for example "3,5"; the border passes below and users
                // of level.cellsByKey must build keys the same way.
                tiles.actors["$col,$line"] = cell
                tiles.addActor(cell)
            }
        }
        val borders = tiles.sprites
        if (borders.size > 0) {
            for (border in borders) {
                border.remove()
            }
            borders.clear()
        }
        // Borders are drawn in a second pass, after every tile exists, so each cell's flags can be
        // read from the completed map.
        val cols = tiles.level.width
        val rows = tiles.level.height
        val cells = tiles.actors
        // 非空格子的外边框与外角
        for (line in 0 until rows) {
            for (col in 0 until cols) {
                val cell = cells["$col,$line"] as BlankTile
                if (!cell.hidden) {
                    // Edge strips are 76 by 18.2 and sit just outside the cell. The bottom one is
                    // the top image flipped vertically. The left and right ones are rotated about
                    // the image's bottom-left origin: +90 at (x, y) covers x-18.2..x, and -90 at
                    // (x+76, y+76) covers x+76..x+94.2, both spanning the cell's full height.
                    if (cell.flipped) {
                        val actor = GameApp.getInstance().textures.createImage("game/frameBoarder")
                        actor.setSize(76f, 18.2f)
                        actor.setPosition(cell.x, cell.y + cell.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (cell.selected) {
                        val actor = flippedImage("game/frameBoarder", false, true)
                        actor.setSize(76f, 18.2f)
                        actor.setPosition(cell.x, cell.y - actor.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (cell.dirty) {
                        val actor = GameApp.getInstance().textures.createImage("game/frameBoarder")
                        actor.setSize(76f, 18.2f)
                        actor.rotation = 90f
                        actor.setPosition(cell.x, cell.y)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (cell.flashing) {
                        val actor = GameApp.getInstance().textures.createImage("game/frameBoarder")
                        actor.setSize(76f, 18.2f)
                        actor.rotation = -90f
                        actor.setPosition(cell.x + cell.width, cell.y + cell.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    // An outer corner is added only when both adjacent sides and the diagonal
                    // between them are open, so it fills the gap where two strips meet; the
                    // top-left one sits at (x-18.2, y+76).
                    if (cell.dirty && cell.flipped && cell.pending) {
                        val actor = flippedImage("game/outCorner", true, false)
                        actor.setSize(18.2f, 18.2f)
                        actor.setPosition(cell.x - actor.width, cell.y + cell.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (cell.flashing && cell.flipped && cell.highlighted) {
                        val actor = GameApp.getInstance().textures.createImage("game/outCorner")
                        actor.setSize(18.2f, 18.2f)
                        actor.setPosition(cell.x + cell.width, cell.y + cell.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (cell.dirty && cell.selected && cell.locked) {
                        val actor = flippedImage("game/outCorner", true, true)
                        actor.setSize(18.2f, 18.2f)
                        actor.setPosition(cell.x - actor.width, cell.y - actor.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (cell.flashing && cell.selected && cell.marked) {
                        val actor = flippedImage("game/outCorner", false, true)
                        actor.setSize(18.2f, 18.2f)
                        actor.setPosition(cell.x + cell.width, cell.y - actor.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                }
            }
        }
        // 空格子的内角
        for (line in 0 until rows) {
            for (col in 0 until cols) {
                val cell = cells["$col,$line"] as BlankTile
                if (cell.hidden) {
                    // For a hidden cell, a 22.8-square inner corner is drawn in the top-left when
                    // the neighbours on the left and above are both in-board solid cells; the
                    // other three checks mirror this for the remaining corners by flipping the
                    // same image.
                    if (!cell.dirty && !cell.flipped) {
                        val actor = flippedImage("game/inCorner", false, true)
                        actor.setSize(22.8f, 22.8f)
                        actor.setPosition(cell.x, cell.y + cell.height - actor.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (!cell.flashing && !cell.flipped) {
                        val actor = flippedImage("game/inCorner", true, true)
                        actor.setSize(22.8f, 22.8f)
                        actor.setPosition(cell.x + cell.width - actor.width, cell.y + cell.height - actor.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (!cell.dirty && !cell.selected) {
                        val actor = GameApp.getInstance().textures.createImage("game/inCorner")
                        actor.setSize(22.8f, 22.8f)
                        actor.setPosition(cell.x, cell.y)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (!cell.flashing && !cell.selected) {
                        val actor = flippedImage("game/inCorner", true, false)
                        actor.setSize(22.8f, 22.8f)
                        actor.setPosition(cell.x + cell.width - actor.width, cell.y)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                }
            }
        }
        // The level shares this same map object, so tiles looked up through level.cellsByKey are
        // the ones drawn here.
        tileLayer = tiles
        level.cellsByKey = tileLayer.actors
        // The tile layer has the same size as content, so this centring places it at (0, 0); the
        // other grid layers use the same formula.
        tileLayer.setPosition(
            content.width / 2f - tileLayer.width / 2,
            content.height / 2f - tileLayer.height / 2
        )
        content.addActor(tileLayer)

        // Called here so the element layer is drawn above the floor but below the bubble, lock,
        // covering, union, road and drop layers added after it.
        initElementLayer()

        val levelData = level.levelData
        // Bubble actors are created only when the pass condition targets bubbles, whether or not
        // the level has a bubbles layer.
        val hasBubble = levelData.passCondition.hasTarget(TargetType.bubble.code)

        if (hasBubble) {
            val layer = ActorLayer()
            layer.actors = HashMap<Any?, Any?>()
            layer.board = this
            layer.level = level
            layer.setSize(level.width * 76f + 0f, level.height * 76f + 6f)
            layer.setTransform(false)
            layer.touchable = Touchable.disabled
            for (line in 0 until layer.level.height) {
                for (col in 0 until layer.level.width) {
                    val value = layer.level.levelData.getLayerValue(col, line, "bubbles")
                    // Only the exact value "a1" creates a bubble; any other value in the bubbles
                    // layer is ignored.
                    if (value != null && value == "a1") {
                        val bubble = BubbleActor(col, line, layer.board)
                        layer.actors[GridPoint2(col, line)] = bubble
                        layer.addActor(bubble)
                    }
                }
            }
            bubbleLayer = layer
            // Bubble actors are keyed by GridPoint2, whose equals and hashCode compare
            // coordinates, so lookups with new GridPoint2 instances find them.
            level.cellMap = layer.actors
            layer.setPosition(
                content.width / 2f - layer.width / 2,
                content.height / 2f - layer.height / 2
            )
            content.addActor(layer)
        } else {
            bubbleLayer = null
        }

        if (levelData.hasLayer("locks")) {
            //锁定地板
            val layer = HintLayer()
            layer.actors = HashMap<Any?, Any?>()
            layer.board = this
            layer.level = level
            layer.setSize(level.width * 76f + 0f, level.height * 76f + 6f)
            layer.setTransform(false)
            layer.touchable = Touchable.disabled
            for (line in 0 until layer.level.height) {
                for (col in 0 until layer.level.width) {
                    val value = layer.level.levelData.getLayerValue(col, line, "locks")
                    if (value != null) {
                        val lock = LockType.lock
                        // Only the value equal to LockType.lock's code creates an actor, and then
                        // its lock type is always that same lock, so remaining is set to 1.
                        if (value == lock.code) {
                            val lockType = LockType.getLockType(value as String)
                            val actor = LockActor()
                            actor.scale = 1f
                            actor.exploding = false
                            if (lockType == lock) {
                                actor.remaining = 1
                            }
                            actor.gridX = col
                            actor.gridY = line
                            actor.board = layer.board
                            actor.model = actor.board.level
                            actor.width = 76f
                            // At 82 pixels the lock is 6 taller than a cell, the same amount as
                            // the layer's bottom padding, and is positioned from the cell's
                            // bottom-left corner.
                            actor.height = 82f
                            ActorLayout.centerOrigin(actor)
                            actor.x = col * 76f
                            actor.y = line * 76f
                            actor.region = GameApp.getInstance().textures.getRegion(lock.imageName)
                            actor.renderer = GameApp.getInstance().textures.loadAnimation("game/lock")
                            // Slows the lock animation's state to 0.2 times normal speed.
                            actor.renderer.state.timeScale = 0.2f
                            layer.actors[GridPoint2(col, line)] = actor
                            layer.addActor(actor)
                        }
                    }
                }
            }
            lockLayer = layer
            // The level sees the lock actors through targetMap, keyed by grid position.
            level.targetMap = layer.actors
            layer.setPosition(
                content.width / 2f - layer.width / 2,
                content.height / 2f - layer.height / 2
            )
            content.addActor(layer)
        } else {
            lockLayer = null
        }

        if (levelData.hasLayer("coverings")) {
            //覆盖地板
            val layer = EffectLayer()
            layer.actors = HashMap<Any?, Any?>()
            layer.board = this
            layer.level = level
            layer.setSize(level.width * 76f + 0f, level.height * 76f + 6f)
            layer.setTransform(false)
            layer.touchable = Touchable.disabled
            for (line in 0 until layer.level.height) {
                for (col in 0 until layer.level.width) {
                    val value = layer.level.levelData.getLayerValue(col, line, "coverings")
                    // Only the exact value "a3" creates a covering; other values are skipped.
                    if (value != null && value == "a3") {
                        val actor = CoveringActor()
                        actor.scaleFactor = 1f
                        actor.spineRunning = false
                        actor.col = col
                        actor.row = line
                        actor.game = layer.board
                        actor.board = actor.game.level
                        actor.setSize(76f, 82f)
                        ActorLayout.centerOrigin(actor)
                        actor.setPosition(col * 76f, line * 76f)
                        actor.coveringRegion = GameApp.getInstance().textures.getRegion("element/covering")
                        actor.spineActor = GameApp.getInstance().textures.loadAnimation("game/covering")
                        actor.spineActor.state.timeScale = 0.2f
                        layer.actors[GridPoint2(col, line)] = actor
                        layer.addActor(actor)
                    }
                }
            }
            coveringLayer = layer
            // The level sees the covering actors through itemMap.
            level.itemMap = layer.actors
            layer.setPosition(
                content.width / 2f - layer.width / 2,
                content.height / 2f - layer.height / 2
            )
            content.addActor(layer)
        } else {
            coveringLayer = null
        }

        if (levelData.hasLayer("unionCoverings")) {
            //连通地板
            val layer = LabelLayer()
            layer.actors = HashMap<GridPoint2, CellData>()
            layer.cache = HashMap<String, ArrayList<GridPoint2>>()
            layer.labels = ArrayList<LabelLayer.LabelGroup>()
            layer.board = this
            layer.level = level
            for (line in 0 until layer.level.height) {
                for (col in 0 until layer.level.width) {
                    // Reads the raw per-cell map; a cell becomes part of a union covering only
                    // when it has all three of unionCoverings, unionTypes and unionCounts.
                    val data = layer.level.levelData.dataMap[GridPoint2(col, line)] as Map<String, String?>
                    val coveringCode = data["unionCoverings"]
                    val groupId = data["unionTypes"]
                    val countText = data["unionCounts"]
                    val covering: CellData?
                    if (coveringCode != null && groupId != null && countText != null) {
                        var type = ElementType.eleA
                        // b2 through b6 select eleB through eleF; any other covering code keeps
                        // eleA.
                        when (coveringCode) {
                            "b2" -> type = ElementType.eleB
                            "b3" -> type = ElementType.eleC
                            "b4" -> type = ElementType.eleD
                            "b5" -> type = ElementType.eleE
                            "b6" -> type = ElementType.eleF
                        }
                        // The count text must parse as an Integer, otherwise parseInt throws and
                        // construction fails.
                        val count = Integer.parseInt(countText)
                        covering = CellData()
                        covering.col = col
                        covering.row = line
                        covering.type = type
                        covering.key = groupId
                        covering.count = count
                    } else {
                        covering = null
                    }
                    if (covering != null) {
                        val point = GridPoint2(col, line)
                        layer.actors[point] = covering
                        // The cache groups cell positions by group id, in scan order from the
                        // bottom row upwards and left to right within a row.
                        val groupPoints = layer.cache as HashMap<String, ArrayList<GridPoint2>>
                        val id = covering.key
                        var list = groupPoints[id]
                        if (list == null) {
                            list = ArrayList()
                            groupPoints[id] = list
                        }
                        list.add(point)
                    }
                }
            }
            val groupPoints = layer.cache as HashMap<String, ArrayList<GridPoint2>>
            for (id in groupPoints.keys) {
                val list = groupPoints[id]
                // The group's type and count come from the first cell recorded for that id; later
                // cells with differing values are not consulted.
                val first: CellData? = if (list != null && list.size > 0) {
                    layer.actors[GridPoint2(list[0].x, list[0].y)] as CellData?
                } else {
                    null
                }
                if (first != null) {
                    val points = groupPoints[id]
                    if (points != null && points.size > 0) {
                        val info = CellData.CellSpec()
                        info.type = first.type
                        info.count = first.count
                        info.positions = points
                        Collections.sort(points, GridPointComparator())
                        val start = points[0]
                        val end = points[points.size - 1]
                        // The group spans from the first to the last point after sorting with
                        // GridPointComparator; for example start (2,3) and end (4,4) give a 3 by 2
                        // span, and 3 by 2 produces a 228 by 158 group.
                        val size = GridPoint2(end.x - start.x + 1, end.y - start.y + 1)
                        info.scale = size.x.toFloat()
                        info.delay = size.y.toFloat()
                        for (point in points) {
                            layer.actors[GridPoint2(point.x, point.y)]
                        }
                        val group = LabelLayer.LabelGroup()
                        val views = bg()
                        group.labelHolder = views
                        group.board = layer.board
                        group.textEntry = info
                        // The layout must contain actors named numLabel, seedGroup, bg and
                        // seedImg; they are looked up right after loading and cast without null
                        // checks.
                        UiLoader.load(group, "unionCoveringGroup")
                        views.a = group.findActor<Label>("numLabel")
                        views.b = group.findActor<Group>("seedGroup")
                        views.c = group.findActor<Image>("bg")
                        views.d = group.findActor<Image>("seedImg")
                        val groupWidth = info.scale * 76f + 0f
                        val groupHeight = info.delay * 76f + 6f
                        group.setSize(groupWidth, groupHeight)
                        (views.c as Image).setSize(groupWidth, groupHeight)
                        (views.b as Group).setPosition(groupWidth / 2f, groupHeight / 2f, 1)
                        // The seed image follows the group type; eleA and any type not listed use
                        // the A seed.
                        val seedName = when (info.type) {
                            ElementType.eleB -> "element/eleUnionCoveringSeedB"
                            ElementType.eleC -> "element/eleUnionCoveringSeedC"
                            ElementType.eleD -> "element/eleUnionCoveringSeedD"
                            ElementType.eleE -> "element/eleUnionCoveringSeedE"
                            ElementType.eleF -> "element/eleUnionCoveringSeedF"
                            else -> "element/eleUnionCoveringSeedA"
                        }
                        (views.d as Image).drawable = GameApp.getInstance().textures.getDrawable(seedName)
                        // Runs after the seed drawable and sizes are set.
                        group.refreshText()
                        group.addListener(UnionCoveringClickListener(group))
                        layer.labels.add(group)
                        // The group is anchored at the first recorded cell's bottom-left corner,
                        // which is the lowest row's leftmost cell of the group.
                        group.setPosition(first.col * 76f, first.row * 76f)
                        layer.addActor(group)
                    }
                }
            }
            val layerLevel = layer.level
            layer.setSize(layerLevel.width * 76f + 0f, layerLevel.height * 76f + 6f)
            // childrenOnly lets the group click listeners receive touches while the layer itself
            // ignores them.
            layer.touchable = Touchable.childrenOnly
            unionLayer = layer
            level.linkMap = layer.actors
            // The level keeps both the per-cell CellData map and the list of visual groups.
            level.pendingList = layer.labels as ArrayList<LabelLayer.LabelGroup>
            layer.setPosition(
                content.width / 2f - layer.width / 2,
                content.height / 2f - layer.height / 2
            )
            content.addActor(layer)
        } else {
            unionLayer = null
        }

        // Added to content after the union layer, so roads are drawn above it.
        initRoadLayer()

        if (levelData.hasLayer("endPoints")) {
            //终点层
            val endPointLayer = GoalEndPointLayer()
            endPointLayer.actors = HashMap<Any?, Any?>()
            endPointLayer.board = this
            endPointLayer.level = level
            // Unlike the grid layers, this one covers the whole screen and is added to the board
            // rather than content, so panning content does not move it.
            endPointLayer.setSize(GameConfig.screenWidth, GameConfig.screenHeight)
            endPointLayer.touchable = Touchable.disabled
            endPointLayer.setTransform(false)
            this.endPointLayer = endPointLayer
            addActor(endPointLayer)
            ActorLayout.centerVertically(endPointLayer)
        } else {
            endPointLayer = null
        }

        if (levelData.hasLayer("drops")) {
            //掉落方向层
            val layer = DropAnimationGroup()
            layer.level = level
            layer.setSize(level.width * 76f, level.height * 76f)
            layer.setTransform(false)
            layer.touchable = Touchable.disabled
            layer.actors = HashMap<Any?, Any?>()
            for (line in 0 until layer.level.height) {
                for (col in 0 until layer.level.width) {
                    val data = layer.level.levelData
                    var direction = data.getLayerValue(col, line, "drops")
                    val element = data.getLayerValue(col, line, "elements")
                    // Arrows are made for every cell except plain blank ones, so dropableBlank
                    // cells also get one.
                    if (element == null || element != ElementType.blank.code) {
                        // A missing or empty direction defaults to DOWN.
                        if (direction == null || "" == direction) {
                            direction = "DOWN"
                        }
                        val arrow = GameApp.getInstance().textures.createImage("game/dropFlow")
                        arrow.setSize(76f, 76f)
                        arrow.setOrigin(1)
                        // UP rotates 180, LEFT -90, RIGHT 90, and DOWN or any other value leaves
                        // 0.
                        val rotation = when (direction) {
                            "UP" -> 180f
                            "LEFT" -> -90f
                            "RIGHT" -> 90f
                            else -> 0f
                        }
                        arrow.rotation = rotation
                        // The arrow is centred at (col*76+38, line*76+41); for cell (2,1) that is
                        // (190, 117).
                        arrow.setPosition(col * 76f + 38f, line * 76f + 41f, 1)
                        // Arrows start hidden and fully transparent; other code has to show and
                        // fade them in.
                        arrow.isVisible = false
                        arrow.addAction(Actions.alpha(0f))
                        layer.addActor(arrow)
                        layer.actors[GridPoint2(col, line)] = arrow
                    }
                }
            }
            // This layer is h*76 tall without the 6-pixel padding, so its centred position sits 3
            // pixels higher than the other grid layers.
            dropLayer = layer
            layer.setPosition(
                content.width / 2f - layer.width / 2,
                content.height / 2f - layer.height / 2
            )
            content.addActor(layer)
        } else {
            dropLayer = null
        }

        // Relies on initElementLayer having set elementLayer; owner is the board the layer was
        // created with.
        val layer = elementLayer!!
        val owner = layer.board
        val ownerLevel = owner.level
        val region: SearchArea
        // The reroll check uses the first camera target's area, or the whole board from 0 to width
        // and 0 to height when there are no targets.
        if (ownerLevel.levelData.cameraTargets != null && ownerLevel.levelData.cameraTargets.size > 0) {
            region = ownerLevel.getSearchArea(ownerLevel.levelData.cameraTargets[0])
        } else {
            region = SearchArea()
            region.minX = 0
            region.maxX = ownerLevel.width
            region.minY = 0
            region.maxY = ownerLevel.height
        }

        DebugLog.info(
            c_2.f("initElements() - startX=", region.minX, ",endX=", ",startY=", region.maxX)
                .append(region.minY).append(",endY=").append(region.maxY).toString()
        )

        // Regenerates the whole grid until MatchFinder reports at least one possible match inside
        // that area.
        run {//随机初始化，直到当前区域内存在可消除的移动
            do {
                DebugLog.info("initElements() - do while loop")
                this.initElements(layer, owner)
            } while (!MatchFinder.hasPossibleMatch(
                    layer.actors as HashMap<*, *>, region.minX, region.maxX, region.minY, region.maxY
                )
            )
        }

        // Runs only after a layout with a possible match has been accepted.
        layer.build()
        level.elementMap = elementLayer!!.actors as HashMap<GridPoint2, BoardElement>

        //next, camera target.
        var centerX = level.width / 2f
        // With no camera targets the view centres on the middle of the board; otherwise it centres
        // on the last target.
        var centerY = level.height / 2f
        val cameraTargets = levelData.cameraTargets
        if (cameraTargets != null && cameraTargets.size > 0) {
            // The last target also becomes currentMatch, and its search area sets the bounds used
            // by hints and moveToCell.
            val region0 = cameraTargets[cameraTargets.size - 1]
            centerX = region0.posX + 0.5f
            centerY = 0.5f + region0.posY

            level.currentMatch = region0

            val r = level.getSearchArea(region0)
            level.minX = r.minX
            level.maxX = r.maxX
            level.minY = r.minY
            level.maxY = r.maxY
        }
        // Places the chosen cell centre at the pane centre; with the 720.4 pane and target posX 4,
        // centerX is 4.5 and content x is 360.2 - 342 = 18.2.
        content.setPosition(
            scrollPane.width / 2f - centerX * gridWidth,
            scrollPane.height / 2f - centerY * gridHeight
        )

        // These hooks run after the elements and camera are set, so their objects see the final
        // layout.
        initDropper()
        initMoveChecker()

        val refill = LevelFinisher()
        refill.game = this
        refill.board = level
        refillTask = refill

        // The filler uses this board as its element factory and tracks occupied points in its own
        // map.
        val filler = ElementFiller()
        filler.occupiedPoints = HashMap<Any?, Any?>()
        filler.elementFactory = this
        filler.level = level
        elementFiller = filler

        initShuffler()
        initTouchHandler()
        initGuide()
        val help = HelpController()
        help.model = level
        help.view = this
        swapController = help

        val drop = DropController()
        drop.board = this
        drop.level = level
        dropController = drop

        val end = ModelHolder()
        end.model = level
        endController = end

        // The scorer gets empty caches filled by refreshCaches from the level and its hint
        // settings; the selector then uses it.
        val helper = level.context
        val support = MatchScorer()
        support.bonusTargets = HashMap()
        support.elementMaxes = HashMap()
        support.tileMap = HashMap()
        support.board = level
        support.settings = level.hintSettings
        support.refreshCaches()
        val finder = MoveSelector()
        finder.boardHelper = helper
        finder.board = helper.model
        finder.scorer = support
        cascader = finder

        val setup = SpecialShapeFinder()
        setup.board = level
        initializer = setup
        // This needs level.elementMap and the setup level, both assigned above.
        initSpecialElements()
    }

    /**
     * Read during construction to place the ScrollPane, before subclass properties exist, so
     * overrides must return a value that needs no subclass state.
     */
    open fun getTopOffset(): Float = 150f

    /**
     * Copies the atlas region before flipping so the shared region used elsewhere keeps its
     * orientation.
     */
    private fun flippedImage(name: String, flipX: Boolean, flipY: Boolean): Image {
        val region = TextureRegion(GameApp.getInstance().textures.getRegion(name))
        region.flip(flipX, flipY)
        return Image(region)
    }

    val actingBounds: Rectangle
        /**
         * 当前行动界面的范围。
         */
        get() {
            // The rectangle's x and y are the stage position of the pane's centre; its width and
            // height are the pane's full size.
            val origin = Vector2(
                scrollPane.width / 2f, scrollPane.height / 2f
            )
            scrollPane.localToStageCoordinates(origin)
            val actingRectangle = Rectangle(
                origin.x,
                origin.y, scrollPane.width, scrollPane.height
            )
            return actingRectangle
        }

    /**
     * Grid to stage in the element layer's space; cell (2,3) is (190, 266) locally before
     * conversion.
     */
    fun getCellCenterStage(gx: Int, gy: Int): Vector2 {
        val position = elementLayer!!.localToStageCoordinates(
            Vector2(
                (gx + 0.5f) * 76f, (gy + 0.5f) * 76f
            )
        )
        return position
    }

    /**
     * Same conversion for the cell's bottom-left corner, e.g. (2,3) is (152, 228) locally.
     */
    fun getCellCornerStage(gx: Int, gy: Int): Vector2 {
        val position =
            elementLayer!!.localToStageCoordinates(Vector2(gx * 76f, gy * 76f))
        return position
    }

    fun showAddMoves(moves: Int, runnable: Runnable?) {
        SoundPlayer.play("game/sound.add.moves")

        // Counts 3, 4, 5 and 10 have their own skin; 1 and any other count use skin "1".
        var render = "1"
        if (moves == 1) {
        } else if (moves == 3) {
            render = "3"
        } else if (moves == 4) {
            render = "4"
        } else if (moves == 5) {
            render = "5"
        } else if (moves == 10) {
            render = "10"
        }

        val brd = Vector2(
            GameConfig.screenWidth / 2f,
            GameConfig.screenHeight / 2f
        )
        // The effect starts at the screen centre and is added to the stage only when the board is
        // on one.
        val spine =
            GameApp.getInstance().spines.createSpine("game/addMoves", 1f)
        spine.setSkin(render)
        spine.setPosition(brd.x, brd.y)
        if (stage != null) {
            stage.addActor(spine)
        }
        // The spine plays enter, then idle, then out after a further 0.6 s delay.
        spine.setAnimation("enter", false, null)
        spine.addAnimation("idle", false, 0f, null)
        spine.addAnimation("out", false, 0.6f, null)
        val stepTarget = context.getEffects().getTargetPosition()
        // Timeline: the step sound at 0.9 s, a 0.6 s pow2 move to the effects target, then the
        // callback at 1.5 s, a 0.3 s pause, and a 0.2 s fade and shrink, so the actor is removed
        // about 2.0 s after start.
        spine.addAction(
            Actions.sequence(
                Actions.delay(0.9f),
                Actions.run(StepSoundTask()),
                Actions.moveTo(stepTarget.x, stepTarget.y, 0.6f, Interpolation.pow2),
                Actions.run(object : Runnable {
                    override fun run() {
                        // Runs before the caller's runnable, so the effects state is already
                        // updated when that runnable executes.
                        context.getEffects().removeAt(moves)
                        // Extra refreshes happen only above 5 moves left.
                        if (level.goalState.height > 5) {
                            context.getEffects().prepare()
                            context.getEffects().stopAll()
                        }
                        runnable?.run()
                    }
                }),
                Actions.delay(0.3f),
                Actions.parallel(
                    Actions.alpha(0f, 0.2f),
                    Actions.scaleTo(0f, 0f, 0.2f)
                ),
                Actions.removeActor()
            )
        )
    }

    /**
     * Open hook called from the constructor.
     */
    open fun initTouchHandler() {
        val handler = GameInputListener()
        handler.view = this
        handler.model = level
        touchHandler = handler
    }

    open fun initGuide() {
        guide = LevelGuide(this)
    }

    open fun initDropper() {
        elementDropper = BoardController(this)
    }

    /**
     * Centres the BoardView in content using the size it has at this point, then adds it above the
     * already-added floor layer.
     */
    open fun initElementLayer() {
        elementLayer = BoardView(this)
        elementLayer!!.setPosition(
            content.width / 2f - elementLayer!!.width / 2f,
            content.height / 2f - elementLayer!!.height / 2f
        )
        content.addActor(elementLayer)
    }

    open fun initMoveChecker() {
        moveChecker = ElementExploder(this)
    }

    /**
     * Plays the step sound as the first step of the add-moves flight.
     */
    class StepSoundTask : Runnable {
        override fun run() {
            SoundPlayer.play("game/sound.step.to.line")
        }
    }

    /**
     * One pass over every cell; the reroll loop may call it many times before accepting a layout.
     */
    private fun initElements(layer: BoardBase, owner: GameBoard) {
        val layerLevel = layer.level
        for (line in 0 until layerLevel.height) {
            for (col in 0 until layerLevel.width) {
                // Each cell's data map from the level drives which element the layer creates.
                val context = layerLevel.levelData.getContext(col, line)
                val element = layer.createElement(col, line, context, owner) //系统自动生成颜色，实际取决于发生器
                // Cells for which the layer creates nothing get no new entry in the actor map.
                if (element != null) {
                    layer.actors[GridPoint2(col, line)] = element
                }
            }
        }
    }

    /**
     * 游戏胜利或失败状态检测
     *
     * @return 已得出判定结果时返回true
     */
    fun checkResult(): Boolean {
        // Once finished, the result is treated as already decided and nothing is shown again.
        if (level.finished) {
            return true
        }

        val judgeResult = GameConfig.judge(level.goalState)
        // Fail always finishes the level and shows the fail flow.
        if (judgeResult == JudgeResult.fail) {
            level.finished = true
            context.getFlow().showFail()
        } else if (judgeResult == JudgeResult.success) {
            // On success while not paused, the win popup runs and finished is left unchanged; when
            // paused, the level finishes and the success flow is shown directly.
            level.passed = true
            if (!level.paused) {
                refillTask.showWinPopup()
            } else {
                level.finished = true
                context.getFlow().showSuccess()
            }
        } else if (judgeResult == JudgeResult.reward) {
            // On reward, passed is set as for success; when paused, the remaining elements are
            // exploded instead of finishing.
            level.passed = true
            if (!level.paused) {
                refillTask.showWinPopup()
            } else {
                refillTask.explodeElements()
            }
        } else {
            // Any other judgement means play continues; no state changes and the caller gets
            // false.
            return false
        }
        return true
    }

    /**
     * 大棋盘且有多个镜头区域时，先依次移动到各区域，再掉落元素
     */
    fun scrollWhenRefill(runnable: Runnable?) {
        // Boards no larger than 9 by 9, or levels with at most one camera target, drop right away;
        // a 9 by 12 board with three targets takes the panning path.
        if (level.width <= 9 && level.height <= 9 || level.levelData.cameraTargets == null
            || level.levelData.cameraTargets.size <= 1
        ) {
            level.onComplete = runnable
            dropElements()
            return
        }

        // Works on a copy so scrollThruQueue can pop entries without changing the level's list.
        val cameraTargetsClone = ArrayList<CameraTarget>()
        val cameraTargets = level.levelData.cameraTargets
        if (cameraTargets != null && cameraTargets.size > 1) {
            for (i in cameraTargets.indices) {
                cameraTargetsClone.add(cameraTargets[i])
            }

            val list = ArrayList<CameraTarget>()
            // Drops a target whose index equals the one before it, checking only positions 1 to
            // size-2, so the last target is always kept; indices [0,1,1,2] become [0,1,2].
            for (i in 1 until cameraTargetsClone.size - 1) {
                val item = cameraTargetsClone[i]
                val last = cameraTargetsClone[i - 1]
                if (item.index == last.index) {
                    list.add(item)
                }
            }
            if (list.size > 0) {
                cameraTargetsClone.removeAll(list)
            }
        }
        // Input stays off and end points stay hidden for the whole pan; both are restored in the
        // completion runnable before the drop starts.
        level.active = false
        if (endPointLayer != null) {
            endPointLayer.clear()
        }
        // onComplete is stored only after panning ends, just before dropElements runs.
        scrollThruQueue(cameraTargetsClone, object : Runnable {
            override fun run() {
                level.active = true

                if (endPointLayer != null) {
                    endPointLayer.show()
                }

                level.onComplete = runnable

                dropElements()
            }
        })
    }

    /**
     * Visits targets from the end of the list backwards, one per call; an empty list runs the
     * final runnable at once.
     */
    fun scrollThruQueue(cameraTargets: ArrayList<CameraTarget>, runnable: Runnable) {
        if (cameraTargets.size > 0) {
            val point = cameraTargets.removeAt(cameraTargets.size - 1)
            // Built from this board, the shortened queue, the final runnable and 4; it runs at
            // once or after the pan below.
            val delayRunnable = r9_2(this, cameraTargets, runnable, 4)
            // Compared by identity: when the popped target is the same object as currentMatch, no
            // pan happens.
            if (point === level.currentMatch) { //当前区域不移动
                delayRunnable.run()
            } else {
                moveToCell(point, delayRunnable)
            }
        } else {
            //callback
            runnable.run()
        }
    }

    /**
     * Open hook called from the constructor.
     */
    open fun initShuffler() {
        shuffler = BoardShuffler(this)
    }

    fun initRoadLayer() {
        val level = level
        // The road layer is built when any layer name starts with "roads".
        if (level.levelData.hasLayerByPrefix("roads")) {
            val layer = PendingLayer()
            layer.lookup = HashMap<String, ArrayList<Actor>>()
            layer.level = level
            // Road ids map to their points (primary), start points (secondary) and end points
            // (context).
            val roads = level.roadData
            layer.entity = roads
            layer.setSize(level.width * 76f + 0f, level.height * 76f + 6f)
            if (roads != null) {
                // Each road's points are drawn from the direction of the step leaving the point and
                // of the step leading into it. T_ and B_ variants count as the same direction, the
                // start (no step leads in) draws a start piece, and anything unrecognized draws
                // eleBlank.
                val paths = roads.primary as Map<String, Map<GridPoint2, Any?>>?
                if (paths != null && paths.size > 0) {
                    for (id in paths.keys) {
                        for (point in paths[id]!!.keys) {
                            // Both lookups use the current point and road id.
                            val step = roads.nextStep(point, id)
                            val nextStep = roads.findTileByPosition(point, id)
                            // 根据当前方向和下一步方向选择道路图片及翻转
                            var regionName: String
                            var flipX = false
                            var flipY = false
                            // For example UP with a RIGHT lead-in draws roadCornerRB, and UP with
                            // no lead-in draws roadStartDown flipped vertically.
                            when (step.value) {
                                "UP", "T_UP", "B_UP" -> {
                                    if (nextStep == null) {
                                        regionName = "game/roadStartDown"
                                        flipY = true
                                    } else {
                                        when (nextStep.value) {
                                            "UP", "T_UP", "B_UP" -> {
                                                regionName = "game/roadDown"
                                                flipY = true
                                            }
                                            "LEFT", "T_LEFT", "B_LEFT" -> regionName = "game/roadCornerLB"
                                            "RIGHT", "T_RIGHT", "B_RIGHT" -> regionName = "game/roadCornerRB"
                                            else -> regionName = "element/eleBlank"
                                        }
                                    }
                                }
                                "DOWN", "T_DOWN", "B_DOWN" -> {
                                    if (nextStep == null) {
                                        regionName = "game/roadStartDown"
                                    } else {
                                        when (nextStep.value) {
                                            "DOWN", "T_DOWN", "B_DOWN" -> regionName = "game/roadDown"
                                            "LEFT", "T_LEFT", "B_LEFT" -> regionName = "game/roadCornerLT"
                                            "RIGHT", "T_RIGHT", "B_RIGHT" -> regionName = "game/roadCornerRT"
                                            else -> regionName = "element/eleBlank"
                                        }
                                    }
                                }
                                "LEFT", "T_LEFT", "B_LEFT" -> {
                                    if (nextStep == null) {
                                        regionName = "game/roadStartRight"
                                        flipX = true
                                    } else {
                                        when (nextStep.value) {
                                            "UP", "T_UP", "B_UP" -> regionName = "game/roadCornerRT"
                                            "DOWN", "T_DOWN", "B_DOWN" -> regionName = "game/roadCornerRB"
                                            "LEFT", "T_LEFT", "B_LEFT" -> regionName = "game/roadLeft"
                                            else -> regionName = "element/eleBlank"
                                        }
                                    }
                                }
                                "RIGHT", "T_RIGHT", "B_RIGHT" -> {
                                    if (nextStep == null) {
                                        regionName = "game/roadStartRight"
                                    } else {
                                        when (nextStep.value) {
                                            "UP", "T_UP", "B_UP" -> regionName = "game/roadCornerLT"
                                            "DOWN", "T_DOWN", "B_DOWN" -> regionName = "game/roadCornerLB"
                                            "RIGHT", "T_RIGHT", "B_RIGHT" -> {
                                                regionName = "game/roadLeft"
                                                flipX = true
                                            }
                                            else -> regionName = "element/eleBlank"
                                        }
                                    }
                                }
                                else -> regionName = "element/eleBlank"
                            }
                            // Each piece is centred in its cell; for (2,1) the centre is (190,
                            // 114).
                            val actor = flippedImage(regionName, flipX, flipY)
                            actor.setSize(76f, 76f)
                            actor.rotation = 0f
                            ActorLayout.centerOrigin(actor)
                            actor.setPosition((point.x + 0.5f) * 76f, (point.y + 0.5f) * 76f, 1)
                            layer.addActor(actor)
                            // Pieces are also collected per road id in drawing order, with the end
                            // piece appended after the path pieces.
                            val actorsByRoad = layer.lookup as HashMap<String, ArrayList<Actor>>
                            var list = actorsByRoad[id]
                            if (list == null) {
                                list = ArrayList()
                                actorsByRoad[id] = list
                            }
                            list.add(actor)
                        }
                    }
                }
            }
            // 道路终点
            val ends = roads!!.context as Map<String, GridPoint2>
            for (id in ends.keys) {
                val point = ends[id]!!
                // UP keeps roadEndUp, DOWN flips it vertically, LEFT uses roadEndLeft, and RIGHT
                // flips roadEndLeft horizontally; the PendingMove carries the image name and the
                // two flip flags in key, locked and visible.
                val step = layer.level.roadData.findTileByPosition(GridPoint2(point.x, point.y), id)
                val roadEnd: PendingLayer.PendingMove?
                if (step != null) {
                    var regionName = "game/roadEndUp"
                    var flipX = false
                    var flipY = false
                    when (step.value) {
                        "UP", "B_UP" -> {
                        }
                        "DOWN", "B_DOWN" -> flipY = true
                        "LEFT", "B_LEFT" -> regionName = "game/roadEndLeft"
                        "RIGHT", "B_RIGHT" -> {
                            regionName = "game/roadEndLeft"
                            flipX = true
                        }
                        else -> regionName = "element/eleBlank"
                    }
                    roadEnd = layer.PendingMove()
                    roadEnd.key = regionName
                    roadEnd.locked = flipX
                    roadEnd.visible = flipY
                } else {
                    roadEnd = null
                }
                // Every road end must have a step leading into it, or this !! throws. T_ variants
                // are not listed for ends and fall back to eleBlank.
                val actor = flippedImage(roadEnd!!.key, roadEnd.locked, roadEnd.visible)
                // The end piece uses the same 76-pixel, centred placement as the path pieces.
                actor.setSize(76f, 76f)
                actor.rotation = 0f
                ActorLayout.centerOrigin(actor)
                actor.setPosition((point.x + 0.5f) * 76f, (point.y + 0.5f) * 76f, 1)
                layer.addActor(actor)
                val actorsByRoad = layer.lookup as HashMap<String, ArrayList<Actor>>
                var list = actorsByRoad[id]
                if (list == null) {
                    list = ArrayList()
                    actorsByRoad[id] = list
                }
                list.add(actor)
            }
            // 每条道路起点的行走者
            val walkers = ArrayList<KaraActor>()
            val roadMap = layer.entity
            val starts = roadMap.secondary as Map<String, GridPoint2>
            // One walker per entry in the start map.
            for (id in starts.keys) {
                val point = starts[id]!!
                // The walker takes the road id as its label, its start cell as gridOffset and the
                // road's end cell from the same end map used above as gridPosition.
                val walker = KaraActor()
                walker.label = id
                walker.gridOffset.set(point)
                walker.gridPosition = (roadMap.context as Map<String, GridPoint2>)[id]
                // Walkers are placed at the cell's bottom-left corner, not its centre, and are
                // added after all road pieces so they draw above them.
                walker.setPosition(point.x * 76f, point.y * 76f)
                layer.addActor(walker)
                walkers.add(walker)
            }
            layer.pending = walkers
            layer.touchable = Touchable.disabled
            roadLayer = layer
            layer.setPosition(
                content.width / 2f - roadLayer!!.width / 2f,
                content.height / 2f - roadLayer!!.height / 2f
            )
            content.addActor(roadLayer)
            // The level works with the same walker list.
            level.extraItems = roadLayer!!.pending
        }
    }

    fun dropElements() {
        // Empty cells are filled in the model before the drop animations are started.
        elementFiller.fillEmptyCells()
        val ret = elementFiller.playDropAnimations()
        DebugLog.debug("dropElements() -  ret=$ret")
        // When playDropAnimations returns false, the dropper's finish check runs right away
        // instead of waiting for animations.
        if (!ret) {
            elementDropper!!.checkDropFinished()
        }
    }

    fun moveToCell(r: CameraTarget, runnable: Runnable?) {
        val dx = r.posX
        val dy = r.posY
        val it = level.currentMatch
        // Requires currentMatch to be set, otherwise !! throws.
        val dqx = it!!.posX - dx
        val dqy = it.posY - dy
        var disX = 0f
        var disY = 0f
        // The offset is current minus target in pixels; moving from posX 4 to 7 gives -3 cells, or
        // -228, so content slides left.
        if (dqx != 0) {
            disX = dqx * 76f + 0
        }

        if (dqy != 0) {
            disY = 0 + dqy * 76f
        }
        // 每秒移动400像素
        val distance = Math.abs(Math.sqrt((disY * disY + disX * disX).toDouble()).toFloat())
        val target: MutableMap<String, Any> = HashMap()
        target["mb.x"] = disX
        target["mb.y"] = disY
        target["mb.duration"] = distance / 400f

        // currentMatch and the hint bounds change only after the pan finishes, then the caller's
        // runnable runs.
        target["r.runnable"] = object : Runnable {
            override fun run() {
                level.currentMatch = r
                val r2 = level.getSearchArea(r)
                level.minX = r2.minX
                level.maxX = r2.maxX
                level.minY = r2.minY
                level.maxY = r2.maxY

                runnable?.run()
            }
        }
        // Hands content, the container-move action name and the parameter map to l_2.f.
        l_2.f(
            content,
            "action_screen_game/GameContainerMove",
            target
        )
    }

    /**
     * 游戏屏幕抖动
     */
    fun shake() {
        // A second shake request while one is running is ignored, not queued.
        if (shaking) {
            return
        }

        shaking = true

        // The map's runnable clears the flag, so a new shake can start only after this one
        // completes.
        val target: MutableMap<String, Any> = HashMap()
        target["r.runnable"] = object : Runnable {
            override fun run() {
                shaking = false
            }
        }
        l_2.f(
            this,
            "action_screen_game/GameContainerShake",
            target
        )
    }

    fun showWinStreak(rewards: HashMap<ElementType, Vector2>, runnable: Runnable?) {
        SoundPlayer.play("common/sound.winstreak.pop")

        val level1 = level
        // Gathers the level's GameElement instances and shuffles them so each reward lands on a
        // random one.
        val availableGenerators = level1.context.collectOfClass(GameElement::class.java)
        if (availableGenerators.size > 0) {
            Collections.shuffle(availableGenerators)
        }
        // Each reward type creates one element from a map holding only its "elements" code, placed
        // at the given stage position.
        for (reward in rewards.keys) {
            val position = rewards[reward]
            val contextData = HashMap<String, String>()
            contextData["elements"] = reward.code
            // The factory result must be non-null, otherwise !! throws.
            val element = ElementFactory.createElement(0, 0, contextData, this)!!
            element.setScale(1.2f, 1.2f)
            element.setPosition(position!!.x, position.y, 1)

            // The element starts invisible and 1.2 times larger.
            element.color.a = 0f
            stage.addActor(element)

            // Each landing uses up one generator, so two rewards never land on the same cell.
            if (availableGenerators.size > 0) {
                val dropRequest = availableGenerators.removeAt(0) as BoardElement
                val r = RewardElementLanding(
                    this,
                    dropRequest,
                    element, contextData
                )
                val targetPosition: Vector2 =
                    getCellCenterStage(dropRequest.posX, dropRequest.posY)
                // After 1.6 s the element appears at once, because the alpha action has zero
                // duration, then flies to the cell centre with pow2In while shrinking to normal
                // size over 0.5 s, and finally RewardElementLanding runs.
                element.addAction(
                    Actions.sequence(
                        Actions.delay(1.6f),
                        Actions.alpha(1f, 0f),
                        Actions.parallel(
                            Actions.moveToAligned(
                                targetPosition.x,
                                targetPosition.y,
                                1,
                                0.5f, Interpolation.pow2In
                            ),
                            Actions.scaleTo(1f, 1f, 0.5f)
                        ),
                        Actions.run(r)
                    )
                )
            }
        }

        // The caller's runnable is handed to CallbackTask with 3 after a 3 s delay, independent of
        // the landing animations.
        addAction(Actions.delay(3f, Actions.run(CallbackTask(3, runnable))))

        val stage = stage
        // The kite effect sits horizontally centred, 300 pixels below the top of the stage.
        val spine = GameApp.getInstance().spines.createSpine("common/kite", 1f)
        spine.setPosition(stage.width / 2, stage.height - 300f)
        stage.addActor(spine)

        val winStreakLevels = level1.levelData.winStreakLevels
        val levelUpData = level1.levelData
        // Streak values 1, 2 and 3 pick skins of the same name, and 4 or more uses skin "4"; any
        // other value keeps the spine's default skin.
        if (winStreakLevels == 1) {
            spine.setSkin("1")
        } else if (levelUpData.winStreakLevels == 2) {
            spine.setSkin("2")
        }
        if (levelUpData.winStreakLevels == 3) {
            spine.setSkin("3")
        }
        if (levelUpData.winStreakLevels >= 4) {
            spine.setSkin("4")
        }

        // PopAnimationListener is attached to the pop animation's track entry.
        val se = spine.setAnimation("pop", false, null)
        se.listener = PopAnimationListener(spine)
    }

    override fun act(bgm: Float) {
        // The idle hint runs only while the level is active and unfinished.
        if (level.active && !level.finished) {
            val helpContainer = level.helpContainer
            // A hint needs no help popup showing, HintBlocker not set, at least 4000 ms since
            // lastTick and 2000 ms since lastUpdate.
            if ((helpContainer == null || !helpContainer.isShowing()) && !HintBlocker.blocked
                && System.currentTimeMillis() - level.lastTick >= 4000L
                && System.currentTimeMillis() - level.lastUpdate >= 2000L
            ) {
                // 长时间无操作时提示可消除的元素
                val move = cascader.pickBestMove(
                    level.elementMap, level.minX, level.maxX, level.minY, level.maxY
                )
                // The best move is searched only inside the current camera bounds; each of its
                // elements scales to 1.2 and back twice over 0.8 s.
                if (move != null) {
                    val hintElements = move.children
                    if (hintElements != null && hintElements.size > 0) {
                        for (dropRequest in hintElements) {
                            dropRequest.addAction(
                                Actions.sequence(
                                    Actions.scaleTo(1.2f, 1.2f, 0.2f),
                                    Actions.scaleTo(1f, 1f, 0.2f),
                                    Actions.scaleTo(1.2f, 1.2f, 0.2f),
                                    Actions.scaleTo(1f, 1f, 0.2f)
                                )
                            )
                        }
                    }

                    // Reset only when a move was found, so the next hint waits at least another 2
                    // s.
                    level.lastUpdate = System.currentTimeMillis()
                }
            }
        }

        // Any exception thrown while the children act is printed and swallowed, so the frame goes
        // on instead of failing.
        try {
            super.act(bgm)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 到指定位置出生一个新的元素
     * @param x
     * @param y
     * @param contextData
     * @return
     */
    fun createElementAt(x: Int, y: Int, contextData: HashMap<String, String>): BoardElement {
        // The factory result must be non-null; the element goes into the model first and then onto
        // the element layer.
        val element = ElementFactory.createElement(x, y, contextData, this)!!
        level.putElement(x, y, element)

        elementLayer!!.addElement(element)
        return element
    }

    /**
     * Runs during construction after elementMap is set and before any player input.
     */
    fun initSpecialElements() {
        val setup = initializer
        val setupLevel = setup.board
        for (line in 0 until setupLevel.height) {
            for (col in 0 until setupLevel.width) {
                // Every element gets onInit once, row by row from the bottom.
                val element = BoardState.getElement(setupLevel.elementMap, col, line)
                if (element != null) {
                    element.onInit()
                }
            }
        }
        // Cross matches are marked for nine element classes, one call per class.
        setup.markCrossMatch(StatueElement::class.java)
        setup.markCrossMatch(FruitElement::class.java)
        setup.markCrossMatch(LifebuoyElement::class.java)
        setup.markCrossMatch(BigAnimalElement::class.java)
        setup.markCrossMatch(BirdNestElement::class.java)
        setup.markCrossMatch(FruitElement2::class.java)
        setup.markCrossMatch(ExplodingElement::class.java)
        setup.markCrossMatch(BossElement2::class.java)
        setup.markCrossMatch(BossElement22::class.java)

        // 把大元素按 3x2 的格子组合起来，左下角为主元素
        val bigElements = MatchFinder.collectByClass(
            setupLevel.elementMap, CokeMachineElement::class.java, 0, setupLevel.width, 0, setupLevel.height
        )
        // Groups BigElements into blocks 3 cells wide and 2 tall, with the bottom-left cell as
        // main. Each pass groups at most one block and removes its six cells from the set. The
        // loop ends once every BigElement has been grouped or a pass groups none.
        while (!bigElements.isEmpty()) {
            // Collects the six elements of the single block found in this pass.
            val grouped = ArrayList<BoardElement>()
            for (item in bigElements) {
                val element = item as BoardElement
                val right = BoardState.getElement(setupLevel.elementMap, element.posX + 1, element.posY)
                val right2 = BoardState.getElement(setupLevel.elementMap, element.posX + 2, element.posY)
                val top = BoardState.getElement(setupLevel.elementMap, element.posX, element.posY + 1)
                val topRight = BoardState.getElement(setupLevel.elementMap, element.posX + 1, element.posY + 1)
                val topRight2 = BoardState.getElement(setupLevel.elementMap, element.posX + 2, element.posY + 1)
                val left = BoardState.getElement(setupLevel.elementMap, element.posX - 1, element.posY)
                val bottom = BoardState.getElement(setupLevel.elementMap, element.posX, element.posY - 1)
                // Partners must be exactly CokeMachineElement, because the class check excludes
                // subclasses, and must still be ungrouped; the cells to the left and below must
                // not be ungrouped machines, which makes this cell a bottom-left corner. Machines
                // filling (2,1) to (4,2) group with (2,1) as main.
                if (right == null || right.javaClass != CokeMachineElement::class.java || !bigElements.contains(right)
                    || top == null || top.javaClass != CokeMachineElement::class.java || !bigElements.contains(top)
                    || topRight == null || topRight.javaClass != CokeMachineElement::class.java || !bigElements.contains(topRight)
                    || right2 == null || right2.javaClass != CokeMachineElement::class.java || !bigElements.contains(right2)
                    || topRight2 == null || topRight2.javaClass != CokeMachineElement::class.java || !bigElements.contains(topRight2)
                    || left != null && bigElements.contains(left)
                    || bottom != null && bigElements.contains(bottom)
                ) {
                    continue
                }
                // The main element is marked exploding, and each partner points back to it through
                // mergeTarget.
                val main = element as GroupedElement
                main.isExploding = true
                (right as GroupedElement).mergeTarget = main
                (top as GroupedElement).mergeTarget = main
                (topRight as GroupedElement).mergeTarget = main
                (right2 as GroupedElement).mergeTarget = main
                (topRight2 as GroupedElement).mergeTarget = main
                // Partners are stored in the order right, top, top-right, right2, top-right2.
                val parts = Array<BoardElement>()
                parts.add(right)
                parts.add(top)
                parts.add(topRight)
                parts.add(right2)
                parts.add(topRight2)
                main.childElements = parts
                grouped.add(element)
                grouped.add(right)
                grouped.add(top)
                grouped.add(topRight)
                grouped.add(right2)
                grouped.add(topRight2)
                break
            }
            // The for loop breaks after one block, so bigElements is changed only here, outside
            // the iteration.
            if (grouped.size > 0) {
                bigElements.removeAll(grouped)
            } else {
                break
            }
        }
        // Grouping by type runs after the big blocks are formed, and the context's magic groups
        // are refreshed last.
        setup.groupByType(JamJarElement::class.java)
        setup.groupByType(MultiHitBarrierElement::class.java)
        setupLevel.context.refreshMagicGroups()
    }

    /**
     * 在指定格子的外侧（按方向偏移一格）生成一个元素
     */
    open fun createElementAt(gx: Int, gy: Int, contextData: Map<String, String>, direction: Direction): BoardElement {
        // Unlike the other overload, this one neither puts the element into the level nor adds it
        // to a layer; the caller must do both.
        val element = ElementFactory.createElement(gx, gy, contextData, this)!!
        var offsetX = -1f
        var offsetY = 0f
        // Offsets: top gives (0,-1), left (+1,0), right keeps the default (-1,0), and any other
        // direction (0,+1).
        when (direction) {
            Direction.top -> {
                offsetY = -1f
                offsetX = 0f
            }
            Direction.left -> offsetX = 1f
            Direction.right -> {
            }
            else -> {
                offsetX = 0f
                offsetY = 1f
            }
        }
        // Position is the offset cell's bottom-left corner; gx 3, gy 5 with left gives (304, 380).
        element.setPosition((gx + offsetX) * 76f, (gy + offsetY) * 76f)
        return element
    }
}
