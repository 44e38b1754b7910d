/*
 * Runs a jigsaw puzzle on a 6 by 8 board of 108-pixel cells. initJigsaw splits the picture into a
 * shuffled pool (tiles); pieces move from the pool onto the board (currTiles) either from saved
 * progress or in batches of up to four. Dropping a dragged piece, or the connected group it
 * belongs to, snaps it to the nearest point, recomputes groupingList and calls checkNext, which
 * either ends the puzzle or schedules the next batch. beforeRender builds one queued piece texture
 * per frame and advances the timer. initScreenUIs reads progress, so initProperties, which needs
 * jigsawDefine from setContextMap, must have run before it.
 */
package cn.lorrolix.screens

import app.core.AdManager
import app.debug.ActorLayout
import app.debug.DebugLog
import app.debug.DistanceUtils
import app.debug.SoundPlayer
import app.debug.TimeUtil
import app.core.GameApp
import app.jigsaw.dialog.JigsawLeaderboardDialog
import app.jigsaw.dialog.JigsawRedoConfirmDialog
import app.jigsaw.dialog.JigsawSuccessDialog
import app.jigsaw.dialog.JigsawSuccessWidgets
import app.widgets.LabelButton
import app.widgets.SpineActor
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.jigsaw.entities.JigsawDefine
import cn.lorrolix.jigsaw.utils.JigsawDataHelper
import cn.lorrolix.jigsaw.utils.JigsawHelper
import cn.lorrolix.jigsaw.utils.JigsawSubmitHelper
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import jigsaw.JigsawInfoProgress
import jigsaw.PieceGroup
import jigsaw.CoreGroup
import jigsaw.ShadowGroup
import hud.CoinPanelView
import hud.MapView
import java.util.Collections
import kotlin.math.min

// 拼图游戏主界面
class JigsawScreen(game: VGame) : VScreen(game) {

    companion object {
        /**
         * Key under which setContextMap looks for the JigsawDefine in the context map.
         */
        const val key_jigsawDefine = "jigsawDefine"
    }

    // 网格常量
    private val columns = 6
    private val rows = 8
    /**
     * Pixels per cell, so board cell (2,3) is placed at (216,324); the board is 648 by 864 pixels.
     */
    private val tileSize = 108

    // 所有拼图块
    private var tiles: MutableList<PieceGroup>? = null
    // 当前显示的拼图块
    private var currTiles: MutableList<PieceGroup>? = null
    // 拼图定义
    private var jigsawDefine: JigsawDefine? = null

    // UI引用
    var ui: MapView = MapView()

    // 初始化拼图块队列
    private val initQueue: MutableList<PieceGroup> = mutableListOf()
    // 相邻点列表
    private var nearPoints: MutableList<GridPoint2>? = null

    // 当前正在拖动的拼图块
    private var dragedTile: PieceGroup? = null
    // 分组列表
    private var groupingList: MutableList<MutableList<PieceGroup>> = mutableListOf()

    // 进度数据
    private var progress: JigsawInfoProgress? = null

    // 是否已修改
    private var modified = false
    // 是否暂停计时
    private var paused = true
    // 累计时间
    private var deltaTime = 0f
    // 是否完成
    private var currentFinished = false
    // 是否可以触摸
    private var canTouch = false

    // 标签是否已移动
    private var labelMoved = false
    // 是否点击了预览
    private var clickedReview = false

    // 初始化拼图块资源
    private fun checkInitJigsawTiles() {
        // Takes at most one queued piece per call; since beforeRender calls this every frame,
        // texture building is spread over frames instead of stalling one.
        if (initQueue.size > 0) {
            val jigsawTile = initQueue.removeAt(0)
            val progress = jigsawTile.progress
            // The flag makes a piece's texture be built only once, even if the piece is queued
            // again later.
            if (!jigsawTile.initialized) {
                // 给拼图块添加纹理，重建图像
                jigsawTile.initialized = true
                val pieceGroup = progress.pieceGroup
                val pieceInfo = pieceGroup.pieceInfo

                // 获取拼图定义中的拼图块纹理
                val coreRegion = GameApp.instance().assets.findRegion("jigsawCore" + "/" + pieceInfo.pieceId)
                val s = System.currentTimeMillis()
                // Pixel data of the atlas texture that holds the core mask, read so that mask
                // alpha can be tested per pixel.
                val tileTextureData = JigsawHelper.getInstance().getPixmap(coreRegion.getTexture())

                val u1 = System.currentTimeMillis() - s
                // 重建拼图块纹理
                var s1 = System.currentTimeMillis()
                // New image the size of the core mask; it receives picture pixels only where the
                // mask is opaque.
                val pixmap = com.badlogic.gdx.graphics.Pixmap(coreRegion.getRegionWidth(), coreRegion.getRegionHeight(), com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888)
                val tempColor = Color()
                for (k in 0 until pixmap.width) {
                    for (m in 0 until pixmap.height) {
                        Color.rgba8888ToColor(tempColor, tileTextureData.getPixel(coreRegion.getRegionX() + k, coreRegion.getRegionY() + m))
                        if (tempColor.a > 0) {
                            val region = pieceGroup.region
                            // Source column in the piece picture: the piece region's x plus the
                            // mask column plus origin and core offset.
                            val n = region.getRegionX() + k + (pieceInfo.origin.x + pieceInfo.coreOffset.x).toInt()
                            // Source row: with regionY 0, regionHeight 200, origin.y+coreOffset.y
                            // 40 and coreSize.y 120, the row is m + 200 - 160 = m + 40.
                            val o = region.getRegionY() + m + region.getRegionHeight() - (pieceInfo.origin.y + pieceInfo.coreOffset.y + pieceInfo.coreSize.y).toInt()
                            pixmap.drawPixel(k, m, pieceGroup.pixmap.getPixel(n, o))
                        }
                    }
                }
                val u2 = System.currentTimeMillis() - s1

                // 设置纹理
                val texture = com.badlogic.gdx.graphics.Texture(pixmap)
                progress.texture = texture
                texture.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear)

                // The pixels are already uploaded to the texture, so the intermediate pixmap is
                // released.
                pixmap.dispose()

                DebugLog.debug("JigsawTile.init() - u1=$u1,u2=$u2")
            }
            // Registered on every dequeue, including pieces already initialized; initJigsaw
            // releases all registered textures before the next split.
            JigsawHelper.getInstance().addNeedDisposeTexture(progress.texture)
        }
    }

    // 加载进度
    private fun loadProgress() {
        // progressMap maps a board cell to the home cell of the piece saved there.
        val progressMap = progress!!.progressMap
        if (progressMap != null && progressMap.size > 0) {
            for (currPoint in progressMap.keys) {
                val pieceGridPoint = progressMap[currPoint]!!
                // Each saved entry pulls its piece out of the pool by home cell; if no piece in
                // the pool matches, the entry is skipped.
                val matchedTile = JigsawHelper.findTile(pieceGridPoint.x, pieceGridPoint.y, tiles!!)
                if (matchedTile != null) {
                    tiles!!.remove(matchedTile)
                    currTiles!!.add(matchedTile)

                    matchedTile.gridPosition = currPoint
                    matchedTile.setPosition(currPoint.x.toFloat() * tileSize, currPoint.y.toFloat() * tileSize)

                    // Fresh core and shadow layers are created at the restored position; both stay
                    // hidden until a drag shows them.
                    matchedTile.core = CoreGroup(matchedTile.pieceInfo)
                    matchedTile.shadow = ShadowGroup(matchedTile.pieceInfo)
                    matchedTile.shadow!!.isVisible = false
                    matchedTile.pieceImage.isVisible = false

                    addTile(matchedTile)
                }
            }
        }
        // Recomputes groups and locked state after restoring, so restored connected pieces drag
        // together at once.
        checkShowThickness()
    }

    // 显示标签
    private fun setLabel() {
        val jigsawInfo = progress!!.jigsawInfo
        // Best time is shown only after a completion with a positive stored time; usedTime is in
        // seconds, hence the conversion to milliseconds.
        if (jigsawInfo.isFinished && jigsawInfo.usedTime > 0) {
            ui.bestGroup.isVisible = true
            ui.labelBest.setText(TimeUtil.formatMinutesSeconds(jigsawInfo.usedTime * 1000L))
            if (labelMoved) {
                // Shifts the used-time group back up by the 30 pixels the other branch moved it
                // down, once, guarded by labelMoved.
                ui.usedGroup.moveBy(0f, 30f)
                labelMoved = false
            }
        } else {
            ui.bestGroup.isVisible = false
            // With no best time, the used-time group is moved down 30 pixels into the space left
            // by the hidden best group.
            ui.usedGroup.moveBy(0f, -30f)
            labelMoved = true
        }
        ui.labelUsed.setText("00:00")
    }

    // 添加拖动监听器
    private fun addDragListener(tile: PieceGroup) {
        // A capture listener, so the gesture sees touches on the piece before any of its child
        // actors handle them.
        tile.addCaptureListener(object : ActorGestureListener() {
            override fun pan(event: InputEvent, x: Float, y: Float, deltaX: Float, deltaY: Float) {
                if (canTouch) {
                    val associatedGroup = findGroupList(tile)
                    if (associatedGroup != null) {
                        for (actor in associatedGroup) {
                            // Every member of the group moves by the same delta, keeping the
                            // group's shape while dragging.
                            actor.moveBy(deltaX, deltaY)
                        }
                    } else {
                        tile.moveBy(deltaX, deltaY)
                    }
                }
            }

            override fun touchDown(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                // canTouch is decided anew on each touch and then read by pan and touchUp for the
                // same gesture.
                canTouch = true
                if (currentFinished) {
                    canTouch = false
                }

                val associatedGroup = findGroupList(tile)
                // A group of ten or more pieces is frozen while any of its pieces sits away from
                // its home cell.
                if (associatedGroup != null && associatedGroup.size >= 10) {
                    val lockTiles = associatedGroup.any { it.gridPosition != it.pieceInfo.gridPosition }
                    if (lockTiles) {
                        canTouch = false
                    }
                }

                if (canTouch) {
                    if (associatedGroup != null) {
                        for (actor in associatedGroup) {
                            actor.pieceImage.isVisible = false
                            actor.shadow?.isVisible = true

                            actor.setLocked(false)
                            actor.toFront()

                            // Each piece is lifted 50 pixels over 0.05 s; the later snap in
                            // touchUp moves to absolute coordinates, which drops the lift.
                            actor.addAction(Actions.moveBy(0f, 50f, 0.05f))
                        }
                    } else {
                        // A lone piece shows its full picture and no shadow, while group members
                        // show shadows instead.
                        tile.pieceImage.isVisible = true
                        tile.shadow?.isVisible = false

                        tile.setLocked(true)
                        tile.toFront()

                        tile.addAction(Actions.moveBy(0f, 50f, 0.05f))
                    }
                }
            }

            override fun touchUp(event: InputEvent, x: Float, y: Float, pointer: Int, button: Int) {
                if (canTouch) {
                    dragedTile = tile

                    // 将拼图块放到最近的网格点
                    val associatedTiles = findGroupList(tile)
                    if (associatedTiles != null) {
                        for (jigsawActor in associatedTiles) {
                            moveToNearestPoint(jigsawActor)
                        }
                    } else {
                        moveToNearestPoint(tile)
                    }

                    // 计算新的分组
                    val newGroupingList = JigsawHelper.findGroupingList(currTiles!!)
                    // 检查是否到达目标点
                    if (checkArriveTargetPoint(dragedTile!!, groupingList, newGroupingList)) {
                        showMatchAnimation(dragedTile!!)
                    }
                    // Updated before checkToFront, checkShowThickness and checkNext, all of which
                    // read groupingList.
                    groupingList = newGroupingList

                    checkToFront()
                    checkShowThickness()
                    checkNext()

                    // Marks unsaved changes, so closing the screen writes progress.
                    modified = true
                }
                // Runs even when the touch was blocked, resetting the visuals of every piece on
                // the board.
                hideAllTilesShadow()
            }
        })
    }

    // 添加拼图块
    private fun addTile(tile: PieceGroup) {
        // Queues the texture build and puts the piece, its core and its shadow into three separate
        // layers at the same position.
        addToInitQueue(tile)

        ui.contentGroup.addActor(tile)
        if (tile.core != null) {
            tile.core?.setPosition(tile.x, tile.y)
            ui.thicknessGroup.addActor(tile.core)
        }
        if (tile.shadow != null) {
            tile.shadow?.setPosition(tile.x, tile.y)
            ui.shadowGroup.addActor(tile.shadow)
        }

        // Called once for each piece placed by loadProgress or fillNextTiles.
        addDragListener(tile)
    }

    // 添加到初始化队列
    private fun addToInitQueue(actor: PieceGroup) {
        // A piece already waiting is not queued twice.
        if (!initQueue.contains(actor)) {
            initQueue.add(actor)
            Collections.sort(initQueue, object : Comparator<PieceGroup> {
                override fun compare(o1: PieceGroup, o2: PieceGroup): Int {
                    val p1 = o1.pieceInfo.gridPosition
                    val p2 = o2.pieceInfo.gridPosition
                    // Sorts by the sum of home-cell coordinates, so home cell (0,0) is textured
                    // before (5,7); the list is re-sorted on every insert.
                    return p1.x + p1.y - (p2.x + p2.y)
                }
            })
        }
    }

    // 显示匹配动画
    private fun showMatchAnimation(tile: PieceGroup) {
        tile.localToStageCoordinates(Vector2(tile.width / 2, tile.height / 2))

        // Flashes the dropped piece along with the neighbours JigsawHelper reports as matching it.
        val nearbyTiles = JigsawHelper.findMatchNearbyTiles(tile, currTiles!!)
        if (nearbyTiles != null && nearbyTiles.size > 0) {
            for (nearbyTile in nearbyTiles) {
                nearbyTile.flash(0.2f, 0.2f)
            }
        }
        tile.flash(0.2f, 0.2f)
    }

    // 移动到最近点
    private fun moveToNearestPoint(tile: PieceGroup) {
        // The snap candidates are nearPoints, which includes one row below the board.
        val nearestPoint = JigsawHelper.findNearestPoint(Vector2(tile.getX(Align.center), tile.getY(Align.center)), nearPoints!!)
        tile.gridPosition = nearestPoint
        tile.addAction(Actions.sequence(Actions.moveTo(nearestPoint.x.toFloat() * tileSize, nearestPoint.y.toFloat() * tileSize, 0.2f)))
    }

    // 检查是否到达目标点
    private fun checkArriveTargetPoint(tile: PieceGroup, before: MutableList<MutableList<PieceGroup>>, after: MutableList<MutableList<PieceGroup>>): Boolean {
        // True when more pieces are grouped or two groups merged: before [[a,b],[c,d]] and after
        // [[a,b,c,d]] both hold 4 pieces, but 2 groups become 1.
        return getSize(before) < getSize(after) || before.size > after.size
    }

    private fun getSize(groupingList: MutableList<MutableList<PieceGroup>>): Int {
        var size = 0
        for (group in groupingList) {
            size += group.size
        }
        return size
    }

    // 切换到前端
    private fun checkToFront() {
        // Ungrouped pieces get index 0 and grouped ones their group size, giving a stacking key.
        for (actor in currTiles!!) {
            actor.index = 0
        }
        for (tileList in groupingList) {
            for (tile in tileList) {
                tile.index = tileList.size
            }
        }
        // 遍历所有点
        for (x in 0 until 6) {
            for (y in 0 until 8) {
                val tilesAtPoint = JigsawHelper.findTileByCurrPoint(x, y, currTiles!!)
                // Where pieces overlap in a cell, the one with the smallest key is raised, so a
                // loose piece (0) stays above a piece in a group of 3.
                if (tilesAtPoint != null && tilesAtPoint.size > 1) {
                    Collections.sort(tilesAtPoint, object : Comparator<PieceGroup> {
                        override fun compare(o1: PieceGroup, o2: PieceGroup): Int {
                            return o1.index - o2.index
                        }
                    })
                    tilesAtPoint[0].toFront()
                }
            }
        }
    }

    // 显示厚度
    private fun checkShowThickness() {
        // Rebuilds groupingList from the board, then marks ungrouped pieces as locked and grouped
        // ones as unlocked.
        groupingList = JigsawHelper.findGroupingList(currTiles!!)
        for (tile in currTiles!!) {
            val associatedGroup = findGroupList(tile)
            val isLocked = associatedGroup == null
            tile.setLocked(isLocked)
        }
    }

    // 查找分组列表
    private fun findGroupList(tile: PieceGroup): MutableList<PieceGroup>? {
        // Returns the first group containing the piece, or null when the piece is ungrouped.
        for (tileGroup in groupingList) {
            if (tileGroup.contains(tile)) {
                return tileGroup
            }
        }
        return null
    }

    // 隐藏所有拼图块的阴影
    private fun hideAllTilesShadow() {
        for (tile in currTiles!!) {
            tile.shadow?.isVisible = false
            tile.pieceImage.isVisible = false
        }
    }

    // 检查下一个
    private fun checkNext() {
        // On completion, touch stops, results are saved and submitted, and the success dialog
        // follows the animation after 1.5 s.
        if (isCurrentFinished()) {
            setCanTouch(false)
            currentFinished = true

            // The stored best and this run's total time are read before saveCurrentProgress
            // overwrites usedTime.
            val usedTimeBest = progress!!.jigsawInfo.usedTime
            val usedTime = progress!!.lastUpdate + deltaTime.toLong()
            val firstPass = !progress!!.jigsawInfo.isFinished
            val newRecord = saveCurrentProgress()

            // Submits on a first completion or a faster time; a slower repeat is saved locally
            // only.
            if (firstPass || newRecord) {
                submit()
            }

            showSuccessAnimation()
            paused = true
            stage.addAction(Actions.delay(1.5f, Actions.run {
                showSuccess(usedTimeBest, usedTime)
            }))
        } else if (needFillNextTiles()) {
            stage.addAction(Actions.delay(0.2f, Actions.run {
                fillNextTiles()
            }))
        }
    }

    private fun needFillNextTiles(): Boolean {
        val visibleGroupSize = getSize(groupingList)
        val invisibleGroupSize = currTiles!!.size - visibleGroupSize
        // Pieces on the board outside any group; 0 means all are grouped, and an empty board also
        // gives 0, which is how the first batch arrives.
        return invisibleGroupSize <= 0
    }

    // 填充下一组拼图块
    private fun fillNextTiles() {
        if (tiles!!.size > 0) {
            // Batches hold up to four pieces; with 2 left in the pool, only 2 are taken.
            val nextGroupSize = min(tiles!!.size, 4)
            val nextTiles = JigsawHelper.getInstance().getCandidateTiles(nextGroupSize, tiles, currTiles)

            tiles!!.removeAll(nextTiles)
            currTiles!!.addAll(nextTiles)
            val spacePoints = JigsawHelper.findSpacePoints(currTiles!!)
            // Free cells are shuffled and taken in order, so each new piece gets a distinct random
            // free cell.
            Collections.shuffle(spacePoints)
            for (i in nextTiles.indices) {
                val jigsawTile = nextTiles[i]
                val spacePoint = spacePoints[i]

                jigsawTile.gridPosition = spacePoint
                jigsawTile.setPosition(spacePoint.x.toFloat() * tileSize, spacePoint.y.toFloat() * tileSize)
                // New pieces start invisible at scale 0, then fade in over 0.1 s and grow to full
                // size over 0.2 s.
                jigsawTile.color.a = 0f
                jigsawTile.setScale(0f)
                jigsawTile.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1f, 0.1f), Actions.scaleTo(1f, 1f, 0.2f)),))

                val pieceInfo = jigsawTile.pieceInfo
                jigsawTile.core = CoreGroup(pieceInfo)
                jigsawTile.shadow = ShadowGroup(pieceInfo)
                // New pieces are ungrouped, so they start locked like other loose pieces.
                jigsawTile.setLocked(true)

                jigsawTile.shadow?.isVisible = false
                jigsawTile.pieceImage.isVisible = false

                addTile(jigsawTile)
            }
        }
    }

    /**
     * Complete only when the pool is empty, all 48 cells' pieces are on the board and every piece
     * sits on its home cell.
     */
    private fun isCurrentFinished(): Boolean = tiles!!.size == 0 && currTiles!!.size == columns * rows && currTiles!!.all { it.gridPosition == it.pieceInfo.gridPosition }

    private fun submit() {
        val jigsawInfo = progress!!.jigsawInfo
        // Sets the finished flag before submitting the per-puzzle record and the overall summary.
        jigsawInfo.isFinished = true

        JigsawSubmitHelper.submitJigsawInfoProgress(jigsawInfo)
        JigsawSubmitHelper.submitJigsawSystem(JigsawDataHelper.getInstance().getJigsawSystem())
    }

    // 保存当前进度
    private fun saveCurrentProgress(): Boolean {
        val jigsawInfo = progress!!.jigsawInfo
        var usedTime = jigsawInfo.usedTime
        // Run time in seconds: time saved from earlier sessions plus this session's timer.
        var lastUpdate = progress!!.lastUpdate + deltaTime.toLong()

        var newRecord = false
        // A first completion always counts as a record; after that, only a finished run faster
        // than the stored best counts. With best 300 and run 250, best becomes 250 and lastUpdate
        // resets to 0.
        if (if (jigsawInfo.isFinished) usedTime > lastUpdate && currentFinished else currentFinished) {
            newRecord = true
            usedTime = lastUpdate
            // Resetting lastUpdate makes the next attempt's clock start from zero.
            lastUpdate = 0L
        }

        // Once finished, the flag is never cleared here.
        jigsawInfo.isFinished = currentFinished || jigsawInfo.isFinished
        jigsawInfo.usedTime = usedTime

        val progressMap = HashMap<GridPoint2, GridPoint2>()
        for (tile in currTiles!!) {
            // Keys are board cells; if two pieces share a cell, the later one replaces the earlier
            // one in the map.
            progressMap[tile.gridPosition] = tile.pieceInfo.gridPosition
        }

        val newProgress = JigsawInfoProgress()
        newProgress.jigsawInfo = jigsawInfo
        newProgress.progressMap = progressMap
        newProgress.lastUpdate = lastUpdate
        JigsawDataHelper.getInstance().saveJigsawInfoProgress(newProgress)

        // Totals for all puzzles are recomputed and saved only on a new record.
        if (newRecord) {
            val jigsawSystem = JigsawDataHelper.getInstance().getJigsawSystem()
            jigsawSystem.finishedCount = JigsawDataHelper.getInstance().finishedCount
            jigsawSystem.totalUsedTime = JigsawDataHelper.getInstance().getTotalUsedTime()
            JigsawDataHelper.getInstance().saveJigsawSystem(jigsawSystem)
        }

        return newRecord
    }

    // 显示成功动画
    private fun showSuccess(usedTimeBest: Long, usedTime: Long) {
        SoundPlayer.playSound("common/sound.game.success")

        // 显示Spine动画或图片
        showSpine()
        // Shows the retry button together with the finished picture.
        ui.retry.isVisible = true
        stage.addAction(Actions.sequence(
            Actions.delay(2f),
            Actions.run {
                setCanTouch(true)

                val successDialog = JigsawSuccessDialog()
                successDialog.widgets = JigsawSuccessWidgets()
                successDialog.rewardVisible = false
                successDialog.usedSeconds = usedTime
                successDialog.bestSeconds = usedTimeBest
                // A stored best of 0 means no earlier completion, so this run becomes the best and
                // the reward is shown.
                if (successDialog.bestSeconds == 0L) {
                    successDialog.bestSeconds = usedTime
                    successDialog.rewardVisible = true
                    successDialog.newRecord = true
                }
                // A faster run replaces the displayed best and is flagged as a new record.
                if (usedTime < successDialog.bestSeconds) {
                    successDialog.bestSeconds = usedTime
                    successDialog.newRecord = true
                }

                val jigsawSuccessDialog = successDialog.build(stage) as JigsawSuccessDialog
                // Refreshes the best and used labels once the dialog closes.
                jigsawSuccessDialog.setCloseCallback {
                    setLabel()
                }
            }
        ))
    }

    // 显示成功动画
    private fun showSuccessAnimation() {
        for (tile in currTiles!!) {
            val pieceGridPoint = tile.pieceInfo.gridPosition
            val distance = DistanceUtils.distance(0f, 0f, pieceGridPoint.x.toFloat(), pieceGridPoint.y.toFloat())
            // The first value passed to flash grows with the home cell's distance from (0,0): cell
            // (3,4) gives 5 × 0.1 = 0.5, cell (0,0) gives 0.
            tile.flash(distance * 0.1f, 0.5f)
        }
    }

    // 显示Spine动画
    private fun showSpine() {
        // Prefers the spine animation and falls back to the static picture; either replaces the
        // pieces in contentGroup.
        val spine = jigsawDefine!!.spine
        if (!spine.isNullOrEmpty()) {
            val skeletonActor: SpineActor = GameApp.instance().spineFactory.create(spine, 1.0f)
            skeletonActor.setAnimation("idle", true)
            ui.contentGroup.clearChildren()
            ui.contentGroup.addActor(skeletonActor)
            ActorLayout.centerVertically(skeletonActor)
        }
        else if (!jigsawDefine!!.image.isNullOrEmpty()) {
            val jigsawImage = GameApp.instance().assets.createActor(jigsawDefine!!.image)
            // Sized to the full board, 648 by 864 pixels.
            jigsawImage.setSize((columns * tileSize).toFloat(), (rows * tileSize).toFloat())
            ui.contentGroup.clearChildren()
            ui.contentGroup.addActor(jigsawImage)
            ActorLayout.centerVertically(jigsawImage)
        }
        // Reveals the bottom controls for the finished puzzle.
        ui.bottomGroup.isVisible = true
    }

    // 时间相关
    private fun startTimmer() {
        stage.addAction(
            Actions.delay(2f, Actions.run {
                deltaTime = 0f
                paused = false
            })
        )
    }

    private fun updateTime(delta: Float) {
        if (!paused) {
            deltaTime += delta
        }
        // Displays saved seconds plus whole session seconds; fractions are dropped by toLong.
        ui.labelUsed.setText(TimeUtil.formatMinutesSeconds((progress!!.lastUpdate + deltaTime.toLong()) * 1000L))
    }

    // 显示预览
    private fun showPreview() {
        ui.previewJigsawImg.drawable = GameApp.instance().assets.findDrawable(jigsawDefine!!.image)
        ui.previewGroup.isVisible = true
    }

    // 隐藏预览
    private fun hidePreview() {
        ui.previewGroup.isVisible = false
    }

    override fun beforeRender(delta: Float) {
        // 初始化拼图块资源
        checkInitJigsawTiles()

        updateTime(delta)
    }

    override fun initScreenUIs() {
        // The actors looked up below must exist under these names in the layout file.
        super.bindUI("ui/screen/jigsaw_screen.xml")

        // parseUi
        val root = stage.root
        ui.labelBest = root.findActor<Label>("label_best")
        ui.labelUsed = root.findActor<Label>("label_used")
        ui.bestGroup = root.findActor<Group>("bestGroup")
        ui.bottomGroup = root.findActor<Group>("bottomGroup")
        ui.contentGroup = root.findActor<Group>("contentGroup")
        root.findActor<Group>("infoGroup")
        ui.previewGroup = root.findActor<Group>("previewGroup")
        ui.shadowGroup = root.findActor<Group>("shadowGroup")
        ui.thicknessGroup = root.findActor<Group>("thicknessGroup")
        ui.topGroup = root.findActor<Group>("topGroup")
        ui.usedGroup = root.findActor<Group>("usedGroup")
        root.findActor<Image>("jigsawBg")
        ui.previewJigsawImg = root.findActor<Image>("previewJigsawImg")
        ui.close = root.findActor<ImageButton>("close")
        ui.leaderboard = root.findActor<ImageButton>("leaderboard")
        ui.next = root.findActor<ImageButton>("next")
        ui.preview = root.findActor<ImageButton>("preview")
        ui.retry = root.findActor<ImageButton>("retry")
        ui.start = root.findActor<LabelButton>("start")

        // Needs progress, so initProperties must already have loaded it.
        setLabel()
        postProcessUI()

        // Builds the pool before any restore, because loadProgress takes pieces from it.
        initJigsaw()

        ui.bottomGroup.isVisible = false

        // Three starts: a finished puzzle is shown solved with no timer, a fresh one waits for the
        // start button behind the preview, and a partial one resumes at once.
        if (progress!!.isFinished) {
            // 1 恢复已完成的拼图
            currentFinished = true
            loadProgress()
            showSuccessAnimation()
            stage.addAction(
                Actions.delay(2f, Actions.run {
                    showSpine()
                })
            )
        } else if (progress!!.progressMap == null || progress!!.progressMap!!.isEmpty()) {
            // 2 首次开始拼图
            showPreview()
        } else {
            // 3 残缺进度
            loadProgress()
            // Fills the board if every restored piece is already grouped.
            checkNext()
            startTimmer()
        }

        // show ads
        setShowBannerBg(!AdManager.isAdFree())
        // Both the banner background and the banner follow the ad-free flag.
        AdManager.setBannerVisible(!AdManager.isAdFree())
    }

    override fun bindListeners() {
        // 1 重做
        ui.retry.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")

                // Redo happens only on confirmation; cancelling leaves the finished board as it
                // is.
                val jigsawRedoConfirmDialog = JigsawRedoConfirmDialog().build(stage) as JigsawRedoConfirmDialog
                jigsawRedoConfirmDialog.onConfirm = Runnable {
                    // Marks the board as changed, so closing later saves the new attempt.
                    modified = true

                    // 隐藏底部区域
                    ui.bottomGroup.isVisible = false

                    // 清理原拼图
                    redo()
                }
            }
        })

        // 2 排行榜
        ui.leaderboard.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                // Stops the timer while the leaderboard is open and restores the earlier paused
                // state when it closes.
                val prevPaused = paused
                paused = true

                val dialog = JigsawLeaderboardDialog()

                val leaderboardWidgets = CoinPanelView()
                dialog.leaderboardWidgets = leaderboardWidgets
                dialog.pressStartTime = 0L
                dialog.pulling = false
                dialog.levelId = jigsawDefine!!.id
                dialog.loadedPages = 1
                dialog.pageSize = 20
                dialog.rankCount = 0
                dialog.closing = false
                dialog.loading = false

                // 创建对话框
                val d = dialog.build(stage) as JigsawLeaderboardDialog

                // Starts just off the left edge and slides in by its own width over 0.2 s.
                d.x = -d.width
                d.addAction(Actions.sequence(Actions.moveBy(d.width, 0f, 0.2f)))

                d.setCloseCallback {
                    paused = prevPaused
                }
            }
        })

        // 3 预览
        ui.preview.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")

                // Marks that the preview was opened mid-game, so the next start press only closes
                // it.
                clickedReview = true
                showPreview()
            }
        })

        // 4 开始
        ui.start.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")

                hidePreview()

                if (clickedReview) {
                    clickedReview = false
                    return
                }

                // On a fresh puzzle the saved map is empty, so nothing is restored and checkNext
                // adds the first batch.
                loadProgress()
                checkNext()
                startTimmer()
            }
        })

        // 5 下一个
        ui.next.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                game.goScreen(MainScreen::class.java)
            }
        })

        // 6 关闭
        ui.close.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")

                // 保存当前状态
                if (modified && !currentFinished) {
                    saveCurrentProgress()
                }

                game.goScreen(MainScreen::class.java)
            }
        })
    }

    override fun initAudios() {
        SoundPlayer.playMusic("music.game.bg")
    }

    /**
     * Needs jigsawDefine from setContextMap; redo also calls this to reset the session state and
     * reload progress.
     */
    override fun initProperties() {
        currTiles = mutableListOf()
        nearPoints = mutableListOf()

        progress = JigsawDataHelper.getInstance().getJigsawInfoProgress(jigsawDefine!!.id)

        paused = true
        deltaTime = 0f
        modified = false
        currentFinished = false
        canTouch = false

        labelMoved = false
        clickedReview = false
    }

    override fun setContextMap(contextValues: Map<String, Any>?) {
        // A null map, or one without the key, leaves jigsawDefine unchanged.
        if (contextValues == null) {
            return
        }
        if (contextValues.containsKey(key_jigsawDefine)) {
            jigsawDefine = VUtil.getObjectValue(contextValues, key_jigsawDefine, null, JigsawDefine::class.java)
        }
    }

    // 初始化拼图
    private fun initJigsaw() {
        val s = System.currentTimeMillis()
        // Releases textures registered by the previous build before new ones are made.
        JigsawHelper.getInstance().disposeTextures()
        val disposeTextures = System.currentTimeMillis() - s

        // 1 分割图片
        val jigsawRegion = GameApp.instance().assets.findRegion(jigsawDefine!!.image)
        val s1 = System.currentTimeMillis()
        tiles = JigsawHelper.getInstance().split(jigsawRegion)
        val split = System.currentTimeMillis() - s1

        DebugLog.info("initJigsaw() -disposeTextures used $disposeTextures ms, split used $split ms, all used ${System.currentTimeMillis() - s}")

        // 2 初始化相邻点列表
        for (y in -1 until rows) {
            for (x in 0 until columns) {
                nearPoints!!.add(GridPoint2(x * tileSize, y * tileSize))
            }
        }

        // 3 随机打乱拼图块
        tiles!!.shuffle()
    }

    private fun redo() {
        val jigsawInfo = progress!!.jigsawInfo
        // Keeps the finished flag, so the earlier best time still counts as a past completion.
        jigsawInfo.isFinished = true

        // Saves an empty board for this puzzle, discarding the finished layout.
        val progressMap = HashMap<GridPoint2, GridPoint2>()
        val progress = JigsawInfoProgress()
        progress.jigsawInfo = jigsawInfo
        progress.progressMap = progressMap
        JigsawDataHelper.getInstance().saveJigsawInfoProgress(progress)

        // Clears all three layers, since each piece keeps actors in each of them.
        ui.contentGroup.clearChildren()
        ui.shadowGroup.clearChildren()
        ui.thicknessGroup.clearChildren()

        initProperties()
        setLabel()
        initJigsaw()

        // With the board empty, checkNext adds the first batch straight away, and the timer starts
        // 2 s later.
        checkNext()
        startTimmer()
    }

    private fun postProcessUI() {
        // Pins the top controls to the top of the stage and the bottom controls to the bottom.
        ActorLayout.alignToStage(ui.topGroup, stage, Align.top)
        ActorLayout.alignToStage(ui.bottomGroup, stage, Align.bottom)
    }
}
