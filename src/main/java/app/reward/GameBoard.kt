package app.reward

import androidx.activity.result.c_2
import assets.Assets
import callbacks.CallbackTask
import cn.lorrolix.match3.core.entity.CameraTarget
import cn.lorrolix.match3.core.entity.Region
import cn.lorrolix.match3.core.enums.Direction
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.JudgeResult
import cn.lorrolix.match3.core.enums.LockType
import cn.lorrolix.match3.core.enums.TargetType
import cn.lorrolix.match3.core.utils.SpecialElementSetup
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.utils.Array
import com.google.android.gms.internal.ads.bg
import com.google.android.gms.internal.ads.r9_2
import control.TouchHandler
import app.magic.factory.ElementFactory
import flags.HintBlocker
import game.board.BoardView
import game.Bubble
import app.board.CoveringActor
import game.Element
import game.ElementHelper
import game.GameContext
import game.LevelModel
import app.board.LockActor
import game.PointComparator
import game.TileCell
import game.UnionCovering
import game.WinStreakDialog
import handlers.DropController
import app.match.logic.ElementFiller
import handlers.EndController
import handlers.MoveChecker
import handlers.RefillTask
import handlers.Shuffler
import handlers.SwapTouchHandler
import handlers.TouchController
import hint.Cascader
import hint.MatchSupport
import kotlin.jvm.internal.l_2
import layers.BoardElementLayer
import layers.BubbleLayer
import layers.CoveringLayer
import layers.DropLayer
import layers.ElementLayer
import layers.EndPointLayer
import layers.LockLayer
import layers.RoadLayer
import game.board.TileClickListener
import layers.TileLayer
import layers.UnionCoveringClickListener
import layers.UnionCoveringLayer
import pieces.BigElement
import pieces.BoxElement
import pieces.ChainedElement
import pieces.ColorElement
import pieces.FrozenElement
import pieces.GrowingElement
import pieces.LayeredElement
import pieces.LinkedElement
import pieces.MultiCellElement
import pieces.PairedElement
import pieces.PortalElement
import pieces.SpreadingElement
import pieces.StackElement
import pieces.WallElement
import road.RoadWalker
import shared.Globals
import utils.ActorUtils
import utils.GameLog
import app.debug.SoundPlayer
import app.debug.UiLoader
import java.util.Collections

/**
 * 消除主画面类
 * 此类主要用于呈现游戏的棋盘。
 * 其中content是ScrollPane中的容器，
 * 地板层、元素层以及气泡、锁、覆盖物、道路等特殊物体层都添加在content中。
 */
open class GameBoard(context: GameContext) : Group(), BoardView {
    @JvmField
    var shuffler: Shuffler? = null
    @JvmField
    var touchHandler: TouchHandler? = null
    @JvmField
    var shaking: Boolean = false
    @JvmField
    var elementLayer: ElementLayer? = null
    @JvmField
    var roadLayer: RoadLayer? = null
    @JvmField
    var touchController: TouchController? = null
    @JvmField
    var moveChecker: MoveChecker? = null
    @JvmField
    val context: GameContext
    @JvmField
    val level: LevelModel
    @JvmField
    val content: Group
    @JvmField
    val scrollPane: ScrollPane
    @JvmField
    val tileLayer: TileLayer
    @JvmField
    val bubbleLayer: BubbleLayer?
    @JvmField
    val lockLayer: LockLayer?
    @JvmField
    val coveringLayer: CoveringLayer?
    @JvmField
    val unionLayer: UnionCoveringLayer?
    @JvmField
    val endPointLayer: EndPointLayer?
    @JvmField
    val dropLayer: DropLayer?
    @JvmField
    val refillTask: RefillTask
    @JvmField
    val elementFiller: ElementFiller
    @JvmField
    val dropController: DropController
    @JvmField
    val endController: EndController
    @JvmField
    val cascader: Cascader
    @JvmField
    val initializer: SpecialElementSetup

    /**
     * Layers are added to content in this order: tiles, elements, bubbles, locks, coverings, union
     * coverings, roads, drop arrows. Scene2d draws children in the order they were added, so each
     * later layer draws over the earlier ones.
     */
    init {
        this.context = context
        this.level = context.getModel()
        val level = this.level
        setSize(720f, 1280f)

        val gridWidth = 76f
        val gridHeight = 76f
        val gridPaddingLeft = 0f
        val gridPaddingBottom = 6f

        //use ScrollPane as canvas
        val width = level.cols * gridWidth + gridPaddingLeft
        val height = level.rows * gridHeight + gridPaddingBottom
        content = Group()
        content.setSize(width, height)
        // With transform off, the group's own rotation and scale are not applied when drawing;
        // only its position offsets the children.
        content.setTransform(false)

        val scrolledWidth = 720.4f
        val scrolledHeight = 726.4f
        val scrolledPane = Group()
        scrolledPane.setSize(scrolledWidth, scrolledHeight)
        scrollPane = ScrollPane(scrolledPane)
        // Scrolling is off on both axes, so the view moves only by setting the content position,
        // here and in moveContainer.
        scrollPane.setScrollingDisabled(true, true)
        scrollPane.setSize(scrolledPane.width, scrolledPane.height)
        scrollPane.setSmoothScrolling(false)
        // The board is 720 wide, so 360 centers the pane horizontally. Y comes from an overridable
        // hook that also runs during construction.
        scrollPane.setPosition(360f - scrollPane.width / 2, getScrollPaneY())
        addActor(scrollPane)
        // Content larger than the 720.4 by 726.4 pane is clipped by the ScrollPane, so only the
        // camera region shows.
        scrolledPane.addActor(content)

        //底板层
        val tiles = TileLayer()
        tiles.borders = Array()
        Array<Any>()
        tiles.board = this
        tiles.level = level
        tiles.cells = HashMap()
        tiles.touchable = Touchable.childrenOnly
        tiles.setSize(level.cols * 76f + 0f, level.rows * 76f + 6f)
        for (line in 0 until tiles.level.rows) {
            for (col in 0 until tiles.level.cols) {
                val layerValue = tiles.level.levelData.getLayerValue(col, line, "elements")
                val blank = ElementType.blank.code == layerValue || ElementType.dropableBlank.code == layerValue
                val cell = TileCell()
                cell.blank = blank
                val cellLevel = tiles.board.level
                cell.width = 76f
                cell.height = 76f
                ActorUtils.centerOrigin(cell)
                cell.x = col * 76f
                cell.y = line * 76f
                // 判断四周及四个对角是否为空格子或棋盘边界
                val above = cellLevel.levelData.getLayerValue(col, line + 1, "elements")
                cell.borderTop = line >= cellLevel.rows - 1 || TileCell.isBlank(above)
                val below = cellLevel.levelData.getLayerValue(col, line - 1, "elements")
                cell.borderBottom = line <= 0 || TileCell.isBlank(below)
                val left = cellLevel.levelData.getLayerValue(col - 1, line, "elements")
                cell.borderLeft = col <= 0 || TileCell.isBlank(left)
                val right = cellLevel.levelData.getLayerValue(col + 1, line, "elements")
                // This compares against cols, so the flag is true on the last column.
                cell.borderRight = col >= cellLevel.rows.let { cellLevel.cols } - 1 || TileCell.isBlank(right)
                val aboveLeft = cellLevel.levelData.getLayerValue(col - 1, line + 1, "elements")
                cell.cornerTopLeft = col <= 0 || line >= cellLevel.rows - 1 || TileCell.isBlank(aboveLeft)
                val aboveRight = cellLevel.levelData.getLayerValue(col + 1, line + 1, "elements")
                cell.cornerTopRight = col >= cellLevel.cols - 1 || line >= cellLevel.rows - 1 || TileCell.isBlank(aboveRight)
                val belowLeft = cellLevel.levelData.getLayerValue(col - 1, line - 1, "elements")
                cell.cornerBottomLeft = col <= 0 || line <= 0 || TileCell.isBlank(belowLeft)
                val belowRight = cellLevel.levelData.getLayerValue(col + 1, line - 1, "elements")
                cell.cornerBottomRight = col >= cellLevel.cols - 1 || line <= 0 || TileCell.isBlank(belowRight)
                val region: TextureRegion = if (blank) {
                    Assets.get().textures.region(TileCell.blankRegionName)
                } else if ((col + line) % 2 == 0) {
                    Assets.get().textures.region("element/floor")
                } else {
                    Assets.get().textures.region("element/floor2")
                }
                cell.region = region
                cell.addListener(TileClickListener(tiles, col, line))
                tiles.cells["$col,$line"] = cell
                tiles.addActor(cell)
            }
        }
        // Old frame pieces are removed first so that rebuilding frames does not stack duplicates.
        val borders = tiles.borders
        if (borders.size > 0) {
            for (border in borders) {
                border.remove()
            }
            borders.clear()
        }
        val cols = tiles.level.cols
        val rows = tiles.level.rows
        val cells = tiles.cells
        // 非空格子的外边框与外角
        for (line in 0 until rows) {
            for (col in 0 until cols) {
                val cell = cells["$col,$line"]!!
                if (!cell.blank) {
                    if (cell.borderTop) {
                        val actor = Assets.get().textures.image("game/frameBoarder")
                        actor.setSize(76f, 18.2f)
                        actor.setPosition(cell.x, cell.y + cell.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (cell.borderBottom) {
                        val actor = Assets.get().textures.flippedImage("game/frameBoarder", false, true)
                        actor.setSize(76f, 18.2f)
                        actor.setPosition(cell.x, cell.y - actor.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (cell.borderLeft) {
                        val actor = Assets.get().textures.image("game/frameBoarder")
                        actor.setSize(76f, 18.2f)
                        actor.rotation = 90f
                        actor.setPosition(cell.x, cell.y)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (cell.borderRight) {
                        val actor = Assets.get().textures.image("game/frameBoarder")
                        actor.setSize(76f, 18.2f)
                        actor.rotation = -90f
                        actor.setPosition(cell.x + cell.width, cell.y + cell.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    // An outer corner needs both adjacent edges open and the diagonal open too.
                    if (cell.borderLeft && cell.borderTop && cell.cornerTopLeft) {
                        val actor = Assets.get().textures.flippedImage("game/outCorner", true, false)
                        actor.setSize(18.2f, 18.2f)
                        actor.setPosition(cell.x - actor.width, cell.y + cell.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (cell.borderRight && cell.borderTop && cell.cornerTopRight) {
                        val actor = Assets.get().textures.image("game/outCorner")
                        actor.setSize(18.2f, 18.2f)
                        actor.setPosition(cell.x + cell.width, cell.y + cell.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (cell.borderLeft && cell.borderBottom && cell.cornerBottomLeft) {
                        val actor = Assets.get().textures.flippedImage("game/outCorner", true, true)
                        actor.setSize(18.2f, 18.2f)
                        actor.setPosition(cell.x - actor.width, cell.y - actor.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (cell.borderRight && cell.borderBottom && cell.cornerBottomRight) {
                        val actor = Assets.get().textures.flippedImage("game/outCorner", false, true)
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
                val cell = cells["$col,$line"]!!
                if (cell.blank) {
                    if (!cell.borderLeft && !cell.borderTop) {
                        val actor = Assets.get().textures.flippedImage("game/inCorner", false, true)
                        actor.setSize(22.8f, 22.8f)
                        actor.setPosition(cell.x, cell.y + cell.height - actor.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (!cell.borderRight && !cell.borderTop) {
                        val actor = Assets.get().textures.flippedImage("game/inCorner", true, true)
                        actor.setSize(22.8f, 22.8f)
                        actor.setPosition(cell.x + cell.width - actor.width, cell.y + cell.height - actor.height)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (!cell.borderLeft && !cell.borderBottom) {
                        val actor = Assets.get().textures.image("game/inCorner")
                        actor.setSize(22.8f, 22.8f)
                        actor.setPosition(cell.x, cell.y)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                    if (!cell.borderRight && !cell.borderBottom) {
                        val actor = Assets.get().textures.flippedImage("game/inCorner", true, false)
                        actor.setSize(22.8f, 22.8f)
                        actor.setPosition(cell.x + cell.width - actor.width, cell.y)
                        tiles.addActor(actor)
                        borders.add(actor)
                    }
                }
            }
        }
        tileLayer = tiles
        // The level shares this same map, so both see the same cells.
        level.tileCells = tileLayer.cells
        tileLayer.setPosition(
            content.width / 2f - tileLayer.width / 2,
            content.height / 2f - tileLayer.height / 2
        )
        content.addActor(tileLayer)

        // This must run before the overlay layers so the element layer sits beneath them in
        // content. An override must assign elementLayer, because later code dereferences it with
        // !!.
        initElementLayer()

        val levelData = level.levelData
        // The bubble layer depends on the pass condition having a bubble target, not on a
        // "bubbles" layer being present.
        val hasBubble = levelData.passCondition.hasTarget(TargetType.bubble.code)

        if (hasBubble) {
            val layer = BubbleLayer()
            layer.bubbles = HashMap()
            layer.board = this
            layer.level = level
            layer.setSize(level.cols * 76f + 0f, level.rows * 76f + 6f)
            layer.setTransform(false)
            layer.touchable = Touchable.disabled
            for (line in 0 until layer.level.rows) {
                for (col in 0 until layer.level.cols) {
                    val value = layer.level.levelData.getLayerValue(col, line, "bubbles")
                    // Only this exact value creates a Bubble; any other value leaves the cell
                    // empty. GridPoint2 keys compare by x and y.
                    if (value != null && value == "a1") {
                        val bubble = Bubble(col, line, layer.board)
                        layer.bubbles[GridPoint2(col, line)] = bubble
                        layer.addActor(bubble)
                    }
                }
            }
            bubbleLayer = layer
            level.bubbles = layer.bubbles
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
            val layer = LockLayer()
            layer.locks = HashMap()
            layer.board = this
            layer.level = level
            layer.setSize(level.cols * 76f + 0f, level.rows * 76f + 6f)
            layer.setTransform(false)
            layer.touchable = Touchable.disabled
            for (line in 0 until layer.level.rows) {
                for (col in 0 until layer.level.cols) {
                    val value = layer.level.levelData.getLayerValue(col, line, "locks")
                    if (value != null) {
                        val lock = LockType.lock
                        // Only the plain lock code creates an actor, and it always gets strength
                        // 1.
                        if (value == lock.code) {
                            val lockType = LockType.getLockType(value)
                            val actor = LockActor()
                            actor.opacity = 1f
                            actor.breaking = false
                            if (lockType == lock) {
                                actor.strength = 1
                            }
                            actor.gridX = col
                            actor.gridY = line
                            actor.board = layer.board
                            actor.level = actor.board.level
                            actor.width = 76f
                            // The actor is 82 tall, 6 px more than the cell pitch. The layer's
                            // extra 6 px lets the top row fit: (rows-1)*76 + 82 = rows*76 + 6.
                            actor.height = 82f
                            ActorUtils.centerOrigin(actor)
                            actor.x = col * 76f
                            actor.y = line * 76f
                            actor.region = Assets.get().textures.region(lock.imageName)
                            actor.effect = Assets.get().spines.createEffect("game/lock")
                            actor.effect.settings.speed = 0.2f
                            layer.locks[GridPoint2(col, line)] = actor
                            layer.addActor(actor)
                        }
                    }
                }
            }
            lockLayer = layer
            level.locks = layer.locks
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
            val layer = CoveringLayer()
            layer.coverings = HashMap()
            layer.board = this
            layer.level = level
            layer.setSize(level.cols * 76f + 0f, level.rows * 76f + 6f)
            layer.setTransform(false)
            layer.touchable = Touchable.disabled
            for (line in 0 until layer.level.rows) {
                for (col in 0 until layer.level.cols) {
                    val value = layer.level.levelData.getLayerValue(col, line, "coverings")
                    // Only this exact value creates a covering. It uses the same 76 by 82 size as
                    // locks.
                    if (value != null && value == "a3") {
                        val actor = CoveringActor()
                        actor.opacity = 1f
                        actor.breaking = false
                        actor.gridX = col
                        actor.gridY = line
                        actor.board = layer.board
                        actor.level = actor.board.level
                        actor.setSize(76f, 82f)
                        ActorUtils.centerOrigin(actor)
                        actor.setPosition(col * 76f, line * 76f)
                        actor.region = Assets.get().textures.region("element/covering")
                        actor.effect = Assets.get().spines.createEffect("game/covering")
                        actor.effect.settings.speed = 0.2f
                        layer.coverings[GridPoint2(col, line)] = actor
                        layer.addActor(actor)
                    }
                }
            }
            coveringLayer = layer
            level.coverings = layer.coverings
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
            val layer = UnionCoveringLayer()
            layer.coverings = HashMap()
            layer.groupPoints = HashMap()
            layer.groups = ArrayList()
            layer.board = this
            layer.level = level
            for (line in 0 until layer.level.rows) {
                for (col in 0 until layer.level.cols) {
                    // Every in-range cell must have an entry in dataMap; a null entry would fail
                    // this cast.
                    val data = layer.level.levelData.dataMap[GridPoint2(col, line)] as Map<String, String?>
                    val coveringCode = data["unionCoverings"]
                    val groupId = data["unionTypes"]
                    val countText = data["unionCounts"]
                    val covering: UnionCovering?
                    if (coveringCode != null && groupId != null && countText != null) {
                        var type = ElementType.eleA
                        when (coveringCode) {
                            "b2" -> type = ElementType.eleB
                            "b3" -> type = ElementType.eleC
                            "b4" -> type = ElementType.eleD
                            "b5" -> type = ElementType.eleE
                            "b6" -> type = ElementType.eleF
                        }
                        // A non-numeric count throws NumberFormatException here.
                        val count = Integer.parseInt(countText)
                        covering = UnionCovering()
                        covering.gridX = col
                        covering.gridY = line
                        covering.type = type
                        covering.groupId = groupId
                        covering.count = count
                    } else {
                        covering = null
                    }
                    if (covering != null) {
                        val point = GridPoint2(col, line)
                        layer.coverings[point] = covering
                        val groupPoints = layer.groupPoints
                        val id = covering.groupId
                        // Points are collected per group id in row-by-row scan order, bottom row
                        // first.
                        var list = groupPoints[id]
                        if (list == null) {
                            list = ArrayList()
                            groupPoints[id] = list
                        }
                        list.add(point)
                    }
                }
            }
            val groupPoints = layer.groupPoints
            for (id in groupPoints.keys) {
                val list = groupPoints[id]
                // The group's type and count come from its first scanned point only; the values on
                // other members are not read.
                val first: UnionCovering? = if (list != null && list.size > 0) {
                    layer.coverings[GridPoint2(list[0].x, list[0].y)]
                } else {
                    null
                }
                if (first != null) {
                    val points = groupPoints[id]
                    if (points != null && points.size > 0) {
                        val info = UnionCovering.Info()
                        info.type = first.type
                        info.count = first.count
                        info.points = points
                        // info.points is this same list, so it also sees the sorted order. Width
                        // and height come from the first and last points after sorting. For
                        // example, (2,3) to (4,4) gives 3 by 2.
                        Collections.sort(points, PointComparator())
                        val start = points[0]
                        val end = points[points.size - 1]
                        val size = GridPoint2(end.x - start.x + 1, end.y - start.y + 1)
                        info.width = size.x
                        info.height = size.y
                        for (point in points) {
                            layer.coverings[GridPoint2(point.x, point.y)]
                        }
                        val group = UnionCoveringLayer.CoveringGroup()
                        val views = bg()
                        group.views = views
                        group.board = layer.board
                        group.info = info
                        UiLoader.load(group, "unionCoveringGroup")
                        views.a = group.findActor<Label>("numLabel")
                        views.b = group.findActor<Group>("seedGroup")
                        views.c = group.findActor<Image>("bg")
                        views.d = group.findActor<Image>("seedImg")
                        // A 3 by 2 group is 228 by 158 px, including the same 6 px bottom padding
                        // as the board.
                        val groupWidth = info.width * 76f + 0f
                        val groupHeight = info.height * 76f + 6f
                        group.setSize(groupWidth, groupHeight)
                        (views.c as Image).setSize(groupWidth, groupHeight)
                        (views.b as Group).setPosition(groupWidth / 2f, groupHeight / 2f, 1)
                        val seedName = when (info.type) {
                            ElementType.eleB -> "element/eleUnionCoveringSeedB"
                            ElementType.eleC -> "element/eleUnionCoveringSeedC"
                            ElementType.eleD -> "element/eleUnionCoveringSeedD"
                            ElementType.eleE -> "element/eleUnionCoveringSeedE"
                            ElementType.eleF -> "element/eleUnionCoveringSeedF"
                            else -> "element/eleUnionCoveringSeedA"
                        }
                        (views.d as Image).drawable = Assets.get().textures.drawable(seedName)
                        group.refresh()
                        group.addListener(UnionCoveringClickListener(group))
                        layer.groups.add(group)
                        // The group is placed at the first scanned point, which was taken before
                        // the sort.
                        group.setPosition(first.gridX * 76f, first.gridY * 76f)
                        layer.addActor(group)
                    }
                }
            }
            val layerLevel = layer.level
            layer.setSize(layerLevel.cols * 76f + 0f, layerLevel.rows * 76f + 6f)
            // childrenOnly lets the groups receive clicks while the layer's empty area does not.
            layer.touchable = Touchable.childrenOnly
            unionLayer = layer
            level.unionCoverings = layer.coverings
            level.unionCoveringGroups = layer.groups
            layer.setPosition(
                content.width / 2f - layer.width / 2,
                content.height / 2f - layer.height / 2
            )
            content.addActor(layer)
        } else {
            unionLayer = null
        }

        // The road layer is added after union coverings, so roads draw above them.
        initRoadLayer()

        if (levelData.hasLayer("endPoints")) {
            //终点层
            val endPointLayer = EndPointLayer()
            endPointLayer.endPoints = HashMap()
            endPointLayer.board = this
            endPointLayer.level = level
            // The end point layer covers the screen and is added to the board, not to content, so
            // it does not move with the camera.
            endPointLayer.setSize(Globals.screenWidth, Globals.screenHeight)
            endPointLayer.touchable = Touchable.disabled
            endPointLayer.setTransform(false)
            this.endPointLayer = endPointLayer
            addActor(endPointLayer)
            ActorUtils.alignInParent(endPointLayer)
        } else {
            endPointLayer = null
        }

        if (levelData.hasLayer("drops")) {
            //掉落方向层
            val layer = DropLayer()
            layer.level = level
            // Unlike the other grid layers, this one has no 6 px padding. Centering it in content
            // therefore places it 3 px above the bottom.
            layer.setSize(level.cols * 76f, level.rows * 76f)
            layer.setTransform(false)
            layer.touchable = Touchable.disabled
            layer.arrows = HashMap()
            for (line in 0 until layer.level.rows) {
                for (col in 0 until layer.level.cols) {
                    val data = layer.level.levelData
                    var direction = data.getLayerValue(col, line, "drops")
                    val element = data.getLayerValue(col, line, "elements")
                    // Arrows go on every cell that is not a plain blank, so dropable blanks get
                    // one too. A missing or empty direction is treated as DOWN.
                    if (element == null || element != ElementType.blank.code) {
                        if (direction == null || "" == direction) {
                            direction = "DOWN"
                        }
                        val arrow = Assets.get().textures.image("game/dropFlow")
                        arrow.setSize(76f, 76f)
                        arrow.setOrigin(1)
                        // DOWN and any unrecognized value keep the image unrotated.
                        val rotation = when (direction) {
                            "UP" -> 180f
                            "LEFT" -> -90f
                            "RIGHT" -> 90f
                            else -> 0f
                        }
                        arrow.rotation = rotation
                        // The arrow is centered at (col*76+38, line*76+41), which is 3 px above
                        // the cell's true middle. Align value 1 is center.
                        arrow.setPosition(col * 76f + 38f, line * 76f + 41f, 1)
                        // Arrows start hidden and fully transparent.
                        arrow.isVisible = false
                        arrow.addAction(Actions.alpha(0f))
                        layer.addActor(arrow)
                        layer.arrows[GridPoint2(col, line)] = arrow
                    }
                }
            }
            dropLayer = layer
            layer.setPosition(
                content.width / 2f - layer.width / 2,
                content.height / 2f - layer.height / 2
            )
            content.addActor(layer)
        } else {
            dropLayer = null
        }

        val layer = elementLayer!!
        val owner = layer.board
        val ownerLevel = owner.level
        val region: Region
        // The move check uses the region of the first camera target, while the camera below is
        // placed on the last target. Without targets, the whole board from 0..cols by 0..rows is
        // checked.
        if (ownerLevel.levelData.cameraTargets != null && ownerLevel.levelData.cameraTargets.size > 0) {
            region = ownerLevel.getRegion(ownerLevel.levelData.cameraTargets[0])
        } else {
            region = Region()
            region.startX = 0
            region.endX = ownerLevel.cols
            region.startY = 0
            region.endY = ownerLevel.rows
        }

        GameLog.info(
            c_2.f("initElements() - startX=", region.startX, ",endX=", ",startY=", region.endX)
                .append(region.startY).append(",endY=").append(region.endY).toString()
        )

        // Regenerates the whole board until the chosen region contains at least one possible move.
        // If the level data can never produce one, this loop does not end.
        run {//随机初始化，直到当前区域内存在可消除的移动
            do {
                GameLog.info("initElements() - do while loop")
                this.initElements(layer, owner)
            } while (!ElementHelper.hasPossibleMove(
                    layer.elements, region.startX, region.endX, region.startY, region.endY
                )
            )
        }

        layer.afterInit()
        level.elements = elementLayer!!.elements

        //next, camera target.
        var centerX = level.cols / 2f
        var centerY = level.rows / 2f
        val cameraTargets = levelData.cameraTargets
        if (cameraTargets != null && cameraTargets.size > 0) {
            val region0 = cameraTargets[cameraTargets.size - 1]
            // The +0.5 aims at the middle of the target cell rather than its corner.
            centerX = region0.x + 0.5f
            centerY = 0.5f + region0.y

            level.cameraTarget = region0

            val r = level.getRegion(region0)
            level.startX = r.startX
            level.endX = r.endX
            level.startY = r.startY
            level.endY = r.endY
        }
        // Shifts content so the center cell lands at the pane center. For a 9x9 board with no
        // targets: x = 360.2 - 4.5*76 = 18.2, y = 363.2 - 342 = 21.2.
        content.setPosition(
            scrollPane.width / 2f - centerX * gridWidth,
            scrollPane.height / 2f - centerY * gridHeight
        )

        // These open init hooks run inside GameBoard's constructor, so an override in a subclass
        // executes before that subclass's own properties are initialized.
        initTouchController()
        initMoveChecker()

        val refill = RefillTask()
        refill.board = this
        refill.level = level
        refillTask = refill

        val filler = ElementFiller()
        filler.pending = HashMap()
        filler.board = this
        filler.level = level
        elementFiller = filler

        initShuffler()
        initTouchHandler()

        val drop = DropController()
        drop.board = this
        drop.level = level
        dropController = drop

        val end = EndController()
        end.level = level
        endController = end

        val helper = level.elementHelper
        val support = MatchSupport()
        support.rowCache = HashMap()
        support.columnCache = HashMap()
        support.moveCache = HashMap()
        support.level = level
        support.settings = level.hintSettings
        // Patterns are built after level and settings are assigned, since the builder may read
        // them.
        support.patterns = support.buildPatterns()
        val finder = Cascader()
        finder.helper = helper
        finder.rules = helper.rules
        finder.support = support
        cascader = finder

        val setup = SpecialElementSetup()
        setup.level = level
        initializer = setup
        // This needs level.elements and the setup level, both assigned above.
        initSpecialElements()
    }

    /**
     * Runs during construction, so an override cannot depend on subclass state.
     */
    open fun getScrollPaneY(): Float = 150f

    val actingBounds: Rectangle
        /**
         * 当前行动界面的范围。
         */
        get() {
            // x and y hold the stage position of the pane's center, not its corner, paired with
            // the pane's full width and height.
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
     * Returns the cell center in stage coordinates; cell (2,1) is local (190, 114) before
     * conversion.
     */
    fun getPositionOfTileCell(gx: Int, gy: Int): Vector2 {
        val position = elementLayer!!.localToStageCoordinates(
            Vector2(
                (gx + 0.5f) * 76f, (gy + 0.5f) * 76f
            )
        )
        return position
    }

    /**
     * Returns the cell's bottom-left corner; cell (2,1) is local (152, 76).
     */
    fun getPositionOfElementCell(gx: Int, gy: Int): Vector2 {
        val position =
            elementLayer!!.localToStageCoordinates(Vector2(gx * 76f, gy * 76f))
        return position
    }

    /**
     * Skins exist for 1, 3, 4, 5 and 10; any other count, including 2, shows skin "1".
     */
    fun addMoves(moves: Int, runnable: Runnable?) {
        SoundPlayer.play("game/sound.add.moves")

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
            Globals.screenWidth / 2f,
            Globals.screenHeight / 2f
        )
        val spine =
            Assets.get().spines
                .createSpine("game/addMoves", 1f)
        spine.setSkin(render)
        spine.setPosition(brd.x, brd.y)
        // If the board is not on a stage, the spine is never added, so its actions never run. That
        // includes the moves increase and the callback.
        if (stage != null) {
            stage.addActor(spine)
        }
        spine.setAnimation("enter", false, null)
        spine.addAnimation("idle", false, 0f, null)
        spine.addAnimation("out", false, 0.6f, null)
        val stepTarget = context.getHud().getMovesPosition()
        // Timeline: wait 0.9 s, play the step sound, fly 0.6 s to the HUD moves counter, add the
        // moves, wait 0.3 s, then shrink and fade over 0.2 s and remove.
        spine.addAction(
            Actions.sequence(
                Actions.delay(0.9f),
                Actions.run(StepSoundTask()),
                Actions.moveTo(stepTarget.x, stepTarget.y, 0.6f, Interpolation.pow2),
                Actions.run(object : Runnable {
                    override fun run() {
                        context.getHud().addMoves(moves)
                        // Extra refreshes happen only above 5 moves left. The screen must be a
                        // GameScreen, or the cast throws.
                        if (level.status.movesLeft > 5) {
                            (context.getScreen() as GameScreen).refreshMoves()
                            context.getHud().refreshMoves()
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

    open fun initTouchHandler() {
        val handler = SwapTouchHandler()
        handler.board = this
        handler.level = level
        touchHandler = handler
    }

    open fun initTouchController() {
        touchController = TouchController(this)
    }

    open fun initElementLayer() {
        elementLayer = BoardElementLayer(this)
        elementLayer!!.setPosition(
            content.width / 2f - elementLayer!!.width / 2f,
            content.height / 2f - elementLayer!!.height / 2f
        )
        content.addActor(elementLayer)
    }

    open fun initMoveChecker() {
        moveChecker = MoveChecker(this)
    }

    class StepSoundTask : Runnable {
        override fun run() {
            SoundPlayer.play("game/sound.step.to.line")
        }
    }

    /**
     * Cells are filled row by row. When createElement returns null, nothing is stored for that
     * cell.
     */
    private fun initElements(layer: ElementLayer, owner: GameBoard) {
        val layerLevel = layer.level
        for (line in 0 until layerLevel.rows) {
            for (col in 0 until layerLevel.cols) {
                val context = layerLevel.levelData.getContext(col, line)
                val element = layer.createElement(col, line, context, owner) //系统自动生成颜色，实际取决于发生器
                if (element != null) {
                    layer.elements[GridPoint2(col, line)] = element
                }
            }
        }
    }

    /**
     * 游戏胜利或失败状态检测
     *
     * @return 已得出判定结果时返回true
     */
    fun handleLevelCompletion(): Boolean {
        // Once judged is set, this returns true without judging again.
        if (level.judged) {
            return true
        }

        val judgeResult = Globals.judge(level.status)
        // Fail ends the level at once. Success and reward both mark it passed and start the refill
        // while the bonus is pending. After the bonus, success shows the result, while reward
        // finishes the refill task and does not set finished here.
        if (judgeResult == JudgeResult.fail) {
            level.finished = true
            context.getFlow().showFail()
        } else if (judgeResult == JudgeResult.success) {
            level.passed = true
            if (!level.bonusDone) {
                refillTask.start()
            } else {
                level.finished = true
                context.getFlow().showSuccess()
            }
        } else if (judgeResult == JudgeResult.reward) {
            level.passed = true
            if (!level.bonusDone) {
                refillTask.start()
            } else {
                refillTask.finish()
            }
        } else {
            // false means no result yet.
            return false
        }
        return true
    }

    /**
     * 大棋盘且有多个镜头区域时，先依次移动到各区域，再掉落元素
     */
    fun scrollWhenRefill(runnable: Runnable?) {
        // The tour is skipped when the board is at most 9 by 9, or when there are fewer than two
        // camera targets. Because && binds tighter than ||, a 10 by 5 board with several targets
        // still scrolls.
        if (level.cols <= 9 && level.rows <= 9 || level.levelData.cameraTargets == null
            || level.levelData.cameraTargets.size <= 1
        ) {
            level.afterDropRunnable = runnable
            dropElements()
            return
        }

        // A copy is used because scrollThruQueue removes items from the list it is given. Middle
        // targets whose group equals the previous target's group are dropped, and the first and
        // last targets are always kept. For example, groups A, A, A, B become A, B.
        val cameraTargetsClone = ArrayList<CameraTarget>()
        val cameraTargets = level.levelData.cameraTargets
        if (cameraTargets != null && cameraTargets.size > 1) {
            for (i in cameraTargets.indices) {
                cameraTargetsClone.add(cameraTargets[i])
            }

            val list = ArrayList<CameraTarget>()
            for (i in 1 until cameraTargetsClone.size - 1) {
                val item = cameraTargetsClone[i]
                val last = cameraTargetsClone[i - 1]
                if (item.group == last.group) {
                    list.add(item)
                }
            }
            if (list.size > 0) {
                cameraTargetsClone.removeAll(list)
            }
        }
        // Input stays inactive and end points stay hidden for the whole tour; the callback
        // restores both before dropping.
        level.active = false
        if (endPointLayer != null) {
            endPointLayer.clear()
        }
        scrollThruQueue(cameraTargetsClone, object : Runnable {
            override fun run() {
                level.active = true

                if (endPointLayer != null) {
                    endPointLayer.show()
                }

                level.afterDropRunnable = runnable

                dropElements()
            }
        })
    }

    /**
     * Targets are taken from the end of the list, so the last one is visited first. A target that
     * is the current one by identity is not scrolled to.
     */
    fun scrollThruQueue(cameraTargets: ArrayList<CameraTarget>, runnable: Runnable) {
        if (cameraTargets.size > 0) {
            val point = cameraTargets.removeAt(cameraTargets.size - 1)
            val delayRunnable = r9_2(this, cameraTargets, runnable, 4)
            if (point === level.cameraTarget) { //当前区域不移动
                delayRunnable.run()
            } else {
                moveContainer(point, delayRunnable)
            }
        } else {
            //callback
            runnable.run()
        }
    }

    open fun initShuffler() {
        shuffler = Shuffler(this)
    }

    fun initRoadLayer() {
        val level = level
        if (level.levelData.hasLayerByPrefix("roads")) {
            val layer = RoadLayer()
            layer.actorsByRoad = HashMap()
            layer.level = level
            val roads = level.roadMap
            layer.roadMap = roads
            layer.setSize(level.cols * 76f + 0f, level.rows * 76f + 6f)
            if (roads != null) {
                // Each road's points are drawn from the direction of the current step and the next
                // step. T_ and B_ variants count as the same direction, a missing next step draws
                // a start piece, and anything unrecognized draws eleBlank.
                val paths = roads.paths as Map<String, Map<GridPoint2, Any?>>?
                if (paths != null && paths.size > 0) {
                    for (id in paths.keys) {
                        for (point in paths[id]!!.keys) {
                            val step = roads.getStep(point, id)
                            val nextStep = roads.getNextStep(point, id)
                            // 根据当前方向和下一步方向选择道路图片及翻转
                            var regionName: String
                            var flipX = false
                            var flipY = false
                            when (step.direction) {
                                "UP", "T_UP", "B_UP" -> {
                                    if (nextStep == null) {
                                        regionName = "game/roadStartDown"
                                        flipY = true
                                    } else {
                                        when (nextStep.direction) {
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
                                        when (nextStep.direction) {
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
                                        when (nextStep.direction) {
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
                                        when (nextStep.direction) {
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
                            val actor = Assets.get().textures.flippedImage(regionName, flipX, flipY)
                            actor.setSize(76f, 76f)
                            actor.rotation = 0f
                            ActorUtils.centerOrigin(actor)
                            actor.setPosition((point.x + 0.5f) * 76f, (point.y + 0.5f) * 76f, 1)
                            layer.addActor(actor)
                            val actorsByRoad = layer.actorsByRoad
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
            val ends = roads!!.ends as Map<String, GridPoint2>
            for (id in ends.keys) {
                val point = ends[id]!!
                val step = layer.level.roadMap.getNextStep(GridPoint2(point.x, point.y), id)
                val roadEnd: RoadLayer.RoadEnd?
                if (step != null) {
                    var regionName = "game/roadEndUp"
                    var flipX = false
                    var flipY = false
                    when (step.direction) {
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
                    roadEnd = RoadLayer.RoadEnd()
                    roadEnd.regionName = regionName
                    roadEnd.flipX = flipX
                    roadEnd.flipY = flipY
                } else {
                    roadEnd = null
                }
                // Every road end must have a next step, or this !! throws. T_ variants are not
                // listed for ends and fall back to eleBlank.
                val actor = Assets.get().textures.flippedImage(roadEnd!!.regionName, roadEnd.flipX, roadEnd.flipY)
                actor.setSize(76f, 76f)
                actor.rotation = 0f
                ActorUtils.centerOrigin(actor)
                actor.setPosition((point.x + 0.5f) * 76f, (point.y + 0.5f) * 76f, 1)
                layer.addActor(actor)
                val actorsByRoad = layer.actorsByRoad
                var list = actorsByRoad[id]
                if (list == null) {
                    list = ArrayList()
                    actorsByRoad[id] = list
                }
                list.add(actor)
            }
            // 每条道路起点的行走者
            val walkers = ArrayList<RoadWalker>()
            val roadMap = layer.roadMap
            val starts = roadMap.starts as Map<String, GridPoint2>
            for (id in starts.keys) {
                val point = starts[id]!!
                val walker = RoadWalker()
                walker.id = id
                walker.start.set(point)
                walker.end = (roadMap.ends as Map<String, GridPoint2>)[id]
                // Walkers sit at the cell's bottom-left corner, while road tiles are centered on
                // the cell.
                walker.setPosition(point.x * 76f, point.y * 76f)
                layer.addActor(walker)
                walkers.add(walker)
            }
            layer.walkers = walkers
            layer.touchable = Touchable.disabled
            roadLayer = layer
            layer.setPosition(
                content.width / 2f - roadLayer!!.width / 2f,
                content.height / 2f - roadLayer!!.height / 2f
            )
            content.addActor(roadLayer)
            level.roadWalkers = roadLayer!!.walkers
        }
    }

    /**
     * Touch input is resumed here only when dropAll returns false.
     */
    fun dropElements() {
        elementFiller.prepare()
        val ret = elementFiller.dropAll()
        GameLog.debug("dropElements() -  ret=$ret")
        if (!ret) {
            touchController!!.resume()
        }
    }

    /**
     * The content moves by (current - target) * 76 px, opposite to the camera. The current camera
     * target must be non-null.
     */
    fun moveContainer(r: CameraTarget, runnable: Runnable?) {
        val dx = r.x
        val dy = r.y
        val it = level.cameraTarget
        val dqx = it!!.x - dx
        val dqy = it.y - dy
        var disX = 0f
        var disY = 0f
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

        // The camera target and visible region are updated only after the move finishes.
        target["r.runnable"] = object : Runnable {
            override fun run() {
                level.cameraTarget = r
                val r2 = level.getRegion(r)
                level.startX = r2.startX
                level.endX = r2.endX
                level.startY = r2.startY
                level.endY = r2.endY

                runnable?.run()
            }
        }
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
        // Prevents overlapping shakes; the action's callback clears the flag.
        if (shaking) {
            return
        }

        shaking = true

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

    fun showGetWinStreakLevelLayer(rewards: HashMap<ElementType, Vector2>, runnable: WinStreakDialog.Callback?) {
        SoundPlayer.play("common/sound.winstreak.pop")

        val level1 = level
        // Color elements are shuffled so rewards land on random cells, one per reward. Rewards
        // beyond the number of color elements get no landing animation.
        val availableGenerators = level1.elementHelper.collectByType(ColorElement::class.java)
        if (availableGenerators.size > 0) {
            Collections.shuffle(availableGenerators)
        }
        for (reward in rewards.keys) {
            val position = rewards[reward]
            val contextData = HashMap<String, String>()
            contextData["elements"] = reward.code
            // The element is created at grid 0,0 and then placed at the given point, using center
            // alignment in stage coordinates.
            val element = ElementFactory.create(0, 0, contextData, this)
            element.setScale(1.2f, 1.2f)
            element.setPosition(position!!.x, position.y, 1)

            element.color.a = 0f
            stage.addActor(element)

            if (availableGenerators.size > 0) {
                val dropRequest = availableGenerators.removeAt(0) as Element
                val r = RewardElementLanding(
                    this,
                    dropRequest,
                    element, contextData
                )
                val targetPosition: Vector2 =
                    getPositionOfTileCell(dropRequest.gridX, dropRequest.gridY)
                // Stays invisible for 1.6 s, snaps to full alpha, then flies 0.5 s to the target
                // cell's center while scaling from 1.2 down to 1.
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

        // The callback fires 3 s after the call, independent of the landing animations.
        addAction(Actions.delay(3f, Actions.run(CallbackTask(3, runnable))))

        // The board must be on a stage here, or the spine cannot be added.
        val stage = stage
        val spine = Assets.get().spines
            .createSpine("common/kite", 1f)
        spine.setPosition(stage.width / 2, stage.height - 300f)
        stage.addActor(spine)

        val winStreakLevels = level1.levelData.winStreakLevels
        val levelUpData = level1.levelData
        // Win streak 1, 2 and 3 pick matching skins, and 4 or more use "4". Zero or less keeps the
        // spine's default skin.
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

        val se = spine.setAnimation("pop", false, null)
        se.listener = KitePopListener(spine)
    }

    /**
     * The parameter is the frame delta. A hint needs an active, unfinished level, no help showing,
     * no blocker, 4 s since the last action and 2 s since the last hint.
     */
    override fun act(bgm: Float) {
        if (level.active && !level.finished) {
            val helpContainer = level.helpContainer
            if ((helpContainer == null || !helpContainer.isShowing) && !HintBlocker.blocked
                && System.currentTimeMillis() - level.lastActionTime >= 4000L
                && System.currentTimeMillis() - level.lastHintTime >= 2000L
            ) {
                // 长时间无操作时提示可消除的元素
                val move = cascader.findMove(
                    level.elements, level.startX, level.endX, level.startY, level.endY
                )
                // lastHintTime changes only when a move is found. While none exists, the search
                // repeats every frame.
                if (move != null) {
                    val hintElements = move.elements
                    if (hintElements != null && hintElements.size > 0) {
                        for (dropRequest in hintElements) {
                            // Each hinted element pulses to 1.2 twice over 0.8 s.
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

                    level.lastHintTime = System.currentTimeMillis()
                }
            }
        }

        // Exceptions from children's act are printed and dropped, so one failing actor does not
        // stop the frame.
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
    fun createElementAt(x: Int, y: Int, contextData: HashMap<String, String>): Element {
        // The element is stored in the level model before being added to the layer.
        val element = ElementFactory.create(x, y, contextData, this)
        level.setElement(x, y, element)

        elementLayer!!.addElement(element)
        return element
    }

    fun initSpecialElements() {
        val setup = initializer
        val setupLevel = setup.level
        for (line in 0 until setupLevel.rows) {
            for (col in 0 until setupLevel.cols) {
                val element = LevelModel.getElement(setupLevel.elements, col, line)
                if (element != null) {
                    element.prepare()
                }
            }
        }
        setup.setUp(LayeredElement::class.java)
        setup.setUp(StackElement::class.java)
        setup.setUp(GrowingElement::class.java)
        setup.setUp(FrozenElement::class.java)
        setup.setUp(ChainedElement::class.java)
        setup.setUp(BoxElement::class.java)
        setup.setUp(SpreadingElement::class.java)
        setup.setUp(PortalElement::class.java)
        setup.setUp(WallElement::class.java)

        // 把大元素按 3x2 的格子组合起来，左下角为主元素
        val bigElements = ElementHelper.collectInRange(
            setupLevel.elements, BigElement::class.java, 0, setupLevel.cols, 0, setupLevel.rows
        )
        // Groups BigElements into blocks 3 cells wide and 2 tall, with the bottom-left cell as
        // main. Each pass groups at most one block and removes its six cells from the set. The
        // loop ends only once every BigElement has been grouped, so level data must place them in
        // complete 3x2 blocks.
        while (!bigElements.isEmpty()) {
            val grouped = ArrayList<Element>()
            for (item in bigElements) {
                val element = item as Element
                val right = LevelModel.getElement(setupLevel.elements, element.gridX + 1, element.gridY)
                val right2 = LevelModel.getElement(setupLevel.elements, element.gridX + 2, element.gridY)
                val top = LevelModel.getElement(setupLevel.elements, element.gridX, element.gridY + 1)
                val topRight = LevelModel.getElement(setupLevel.elements, element.gridX + 1, element.gridY + 1)
                val topRight2 = LevelModel.getElement(setupLevel.elements, element.gridX + 2, element.gridY + 1)
                val left = LevelModel.getElement(setupLevel.elements, element.gridX - 1, element.gridY)
                val bottom = LevelModel.getElement(setupLevel.elements, element.gridX, element.gridY - 1)
                // A cell qualifies as main only if the five other cells hold exactly BigElement
                // (not a subclass) that is still ungrouped, and no ungrouped BigElement sits
                // directly to its left or below it. Those two checks pick the bottom-left corner
                // of a block.
                if (right == null || right.javaClass != BigElement::class.java || !bigElements.contains(right)
                    || top == null || top.javaClass != BigElement::class.java || !bigElements.contains(top)
                    || topRight == null || topRight.javaClass != BigElement::class.java || !bigElements.contains(topRight)
                    || right2 == null || right2.javaClass != BigElement::class.java || !bigElements.contains(right2)
                    || topRight2 == null || topRight2.javaClass != BigElement::class.java || !bigElements.contains(topRight2)
                    || left != null && bigElements.contains(left)
                    || bottom != null && bigElements.contains(bottom)
                ) {
                    continue
                }
                val main = element as MultiCellElement
                main.isMain = true
                (right as MultiCellElement).owner = main
                (top as MultiCellElement).owner = main
                (topRight as MultiCellElement).owner = main
                (right2 as MultiCellElement).owner = main
                (topRight2 as MultiCellElement).owner = main
                val parts = Array<Element>()
                parts.add(right)
                parts.add(top)
                parts.add(topRight)
                parts.add(right2)
                parts.add(topRight2)
                main.parts = parts
                grouped.add(element)
                grouped.add(right)
                grouped.add(top)
                grouped.add(topRight)
                grouped.add(right2)
                grouped.add(topRight2)
                break
            }
            if (grouped.size > 0) {
                bigElements.removeAll(grouped)
            }
        }
        // Linking runs after big elements are grouped, and updateState runs last so it sees the
        // final parts and links.
        setup.link(LinkedElement::class.java)
        setup.link(PairedElement::class.java)
        setupLevel.elementHelper.updateState()
    }

    /**
     * 在指定格子的外侧（按方向偏移一格）生成一个元素
     */
    open fun createElementOutside(gx: Int, gy: Int, contextData: Map<String, String>, direction: Direction): Element {
        val element = ElementFactory.create(gx, gy, contextData, this)
        // Offsets in cells: top gives (0,-1), left gives (+1,0), right keeps (-1,0), and any other
        // direction gives (0,+1). For example, gx=3, gy=0 with top lands at (228, -76).
        var offsetX = -1f
        var offsetY = 0f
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
        // Only the position is set; the element is not stored in the level or added to a layer
        // here.
        element.setPosition((gx + offsetX) * 76f, (gy + offsetY) * 76f)
        return element
    }
}
