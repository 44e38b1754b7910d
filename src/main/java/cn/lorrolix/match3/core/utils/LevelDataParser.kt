/*
 * Builds a LevelDataDefinition from a Tiled level file whose name comes from a zero-padded level
 * number. The public getLevelData overloads load the map through a TiledMapDefinitionBuilder and
 * hand it to the private getLevelData, which runs the steps in a fixed order. beforeProcess first
 * rewrites the random and empty cells of the "elements" layer and refills groupIdsData. Then the
 * map properties (scores, chance, partners, camera path, drop direction, boss settings) are
 * parsed, and buildPasscondition turns the "target" property into goals. Goals marked "all" are
 * counted by getTypeCount on the already rewritten grid. starScores and groupIdsData are instance
 * state that each load overwrites, so they describe only the last level parsed.
 */
package cn.lorrolix.match3.core.utils

import app.core.TiledMapDefinitionBuilder
import app.debug.DebugLog
import app.magic.factory.ElementFactory
import cn.lorrolix.entities.TiledMapDefinition
import cn.lorrolix.match3.core.entity.CameraTarget
import cn.lorrolix.match3.core.entity.LevelDataDefinition
import cn.lorrolix.match3.core.entity.LevelDataOriginalInfo
import cn.lorrolix.match3.core.entity.PassCondition
import cn.lorrolix.match3.core.entity.TargetPair
import cn.lorrolix.match3.core.enums.Direction
import cn.lorrolix.match3.core.enums.ElementType
import cn.lorrolix.match3.core.enums.LockType
import cn.lorrolix.match3.core.enums.TargetType
import com.badlogic.gdx.assets.loaders.FileHandleResolver
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver
import com.badlogic.gdx.math.GridPoint2

/**
 * 解析tiled map文件转换为关卡对象
 */
class LevelDataParser {

    /**
     * Set from the "scores" property on every load, so it always holds the three values of the
     * most recently parsed level; it stays null until the first getLevelData call.
     */
    protected var starScores: IntArray? = null

    /**
     * key:格子坐标
     * value:编组id，0表示不参与编组
     */
    internal var groupIdsData: MutableMap<GridPoint2, String> = HashMap()

    fun getFilePath(level: Int): String {
        return "map/level_" + num2Str(level) + ".tmx"
    }

    /**
     * 预处理数据，生成地图数据和编组数据
     */
    private fun beforeProcess(map: TiledMapDefinition) {
        // Cleared first so the map holds only the cells of the map being processed now; it keeps
        // no entries from an earlier level parsed by this instance.
        groupIdsData.clear()
        val mapProperties = map.propertyMap
        val width = map.sizeX
        val height = map.sizeY
        // 从地图配置中读取自定义随机池
        val poolStr1 = mapProperties["randomChance1"]
        // Any of the four random pool properties may be absent; a missing pool leaves the matching
        // random code unresolved, because its when-branch below requires a non-null pool.
        val poolStr2 = mapProperties["randomChance2"]
        val poolStr3 = mapProperties["randomChance3"]
        val poolStr4 = mapProperties["randomChance4"]
        // Each pool is parsed once per map and then reused for every cell carrying the same random
        // code, so all such cells draw from one chance map.
        val pool1 = if (poolStr1 != null) ElementFactory.parseChanceMap(poolStr1) else null
        val pool2 = if (poolStr2 != null) ElementFactory.parseChanceMap(poolStr2) else null
        val pool3 = if (poolStr3 != null) ElementFactory.parseChanceMap(poolStr3) else null
        val pool4 = if (poolStr4 != null) ElementFactory.parseChanceMap(poolStr4) else null

        // Scans rows from y 0 upward and columns from x 0 upward, and each cell is handled on its
        // own; the only per-cell state is data and groupId.
        for (y in 0 until height) {
            for (x in 0 until width) {
                val gridPos = GridPoint2(x, y)
                // data is null when the "elements" layer has nothing at this cell; that case goes
                // to the else branch at the bottom instead of the when.
                var data: String? = map.getLayerValue(x, y, "elements")
                var groupId = 0
                if (data != null) {
                    when {
                        // For a cell holding random1 with a pool present, one element is drawn
                        // from pool1. dynamic and doubleColor picks become their group-1 variants,
                        // and other non-basic picks keep their own code. A null or basic pick sets
                        // data to null, so the cell keeps random1 and gets no group entry.
                        data == ElementType.random1.code && pool1 != null -> {
                            val picked = ElementFactory.pickRandomElement(pool1)
                            groupId = 1
                            // Checked in order, so the dynamic and doubleColor mappings win before
                            // the basic-element test; for example, a dynamic pick here is written
                            // as dynamic1 with group id 1.
                            data = when {
                                picked == null -> null
                                picked == ElementType.dynamic -> ElementType.dynamic1.code
                                picked == ElementType.doubleColor -> ElementType.doubleColor1.code
                                !isBasicElementType(picked) -> picked?.code
                                else -> null
                            }
                        }
                        // Same resolution as group 1, using pool2, id 2 and the numbered-2
                        // variants. A null pick reaches the third branch, where
                        // isBasicElementType(null) is false, so data becomes picked?.code, which
                        // is null, and the cell is left unchanged.
                        data == ElementType.random2.code && pool2 != null -> {
                            val picked = ElementFactory.pickRandomElement(pool2)
                            groupId = 2
                            data = when {
                                picked == ElementType.dynamic -> ElementType.dynamic2.code
                                picked == ElementType.doubleColor -> ElementType.doubleColor2.code
                                !isBasicElementType(picked) -> picked?.code
                                else -> null
                            }
                        }
                        // Same resolution for random3 with pool3 and group id 3; the written
                        // dynamic and doubleColor codes carry the 3 suffix.
                        data == ElementType.random3.code && pool3 != null -> {
                            val picked = ElementFactory.pickRandomElement(pool3)
                            groupId = 3
                            data = when {
                                picked == ElementType.dynamic -> ElementType.dynamic3.code
                                picked == ElementType.doubleColor -> ElementType.doubleColor3.code
                                !isBasicElementType(picked) -> picked?.code
                                else -> null
                            }
                        }
                        // Same resolution for random4 with pool4 and group id 4. Any other
                        // non-null cell content, including a random code whose pool is missing,
                        // falls to the else branch and is left as it is.
                        data == ElementType.random4.code && pool4 != null -> {
                            val picked = ElementFactory.pickRandomElement(pool4)
                            groupId = 4
                            data = when {
                                picked == ElementType.dynamic -> ElementType.dynamic4.code
                                picked == ElementType.doubleColor -> ElementType.doubleColor4.code
                                !isBasicElementType(picked) -> picked?.code
                                else -> null
                            }
                        }
                        else -> data = null
                    }
                } else {
                    // Empty cells are filled with the RANDOM marker "@" and group 0, so after this
                    // pass every empty cell in the layer holds "@".
                    groupId = 0
                    data = "@"
                }

                // Only cells that got a new value are written back and recorded. Untouched cells
                // therefore have no key in groupIdsData at all, which is different from the "0"
                // stored for "@" cells.
                if (data != null) {
                    map.setLayerValue(x, y, "elements", data)
                    // Stores the group id as its decimal string: "1" to "4" for resolved random
                    // cells and "0" for filled empty cells.
                    groupIdsData[gridPos] = groupId.toString() + ""
                }
            }
        }
    }

    @JvmField
    val DROP_DIRECT = "dropDirect"

    /**
     * Requires the "move" and "target" properties: the !! throws if either is missing, and toInt
     * throws if "move" is not an integer. Call it only after beforeProcess, because "all" targets
     * are counted on the rewritten grid.
     */
    private fun buildPasscondition(map: TiledMapDefinition): PassCondition {
        val passCondition = PassCondition()
        val passTargets = passCondition.getTargets()
        // The move limit is taken as given; a value such as "25" becomes 25 with no range check.
        passCondition.setMoveLimit(map.getPropertyMap()["move"]!!.toInt())
        val targetStr = map.getPropertyMap()["target"]!!
        // A comma switches to multi-target mode. With "a:10,b:all" the pieces are "a:10" and
        // "b:all", and dropLastWhile removes the empty pieces that a trailing comma would leave.
        if(targetStr.contains(",")) {
            val multiTarget = targetStr.split(",").dropLastWhile { it.isEmpty() }
            var i = 1
            for (baseTarget in multiTarget) {
                // Each piece must contain a colon: the text before it is the target type code and
                // the text after it is either a count or "all". Without a colon, index 1 throws.
                val prop = baseTarget.split(":")[0]
                val targetType = baseTarget.split(":")[1]

                val targetCount: Int
                // "all" means the required count is taken from the map itself through
                // getTypeCount; otherwise the number is parsed literally, so "a:10" needs 10.
                if ("all" == targetType) {
                    targetCount = getTypeCount(prop, map)
                } else {
                    targetCount = targetType.toInt()
                }
                // Target ids start at 1 and follow the order in the property; for "a:10,b:all"
                // this gives (1,"a",10) and (2,"b",count of b on the map).
                passTargets.add(TargetPair(i++, prop, targetCount))
            }
        }else {
            // A single target without a comma uses the same "type:count" or "type:all" rule and
            // always gets id 1.
            val prop = targetStr.split(":")[0]
            val targetType = targetStr.split(":")[1]
            val targetCount: Int
            if ("all" == targetType) {
                targetCount = getTypeCount(prop, map)
            } else {
                targetCount = targetType.toInt()
            }
            passTargets.add(TargetPair(1, prop, targetCount))
        }
        return passCondition
    }

    /**
     * Turns "x,y;x,y;…" into camera points in input order, then gives each point except the last a
     * direction toward the point after it.
     */
    private fun parseCameraTargets(cameraTargetsStr: String): List<CameraTarget> {
        val cameraTargets = ArrayList<CameraTarget>()
        // Splitting on ";" gives one string per point; trailing empty pieces from a final ";" are
        // dropped so they don't parse as points.
        val targets = cameraTargetsStr.split(";").dropLastWhile { it.isEmpty() }
        var i = 0
        val targetsLen = targets.size
        while (i < targetsLen) {
            val target = targets[i]
            // Each point must have at least two comma-separated integers; parseInt throws on
            // anything else, and fields past the second are ignored.
            val pos = target.split(",")
            val posX = Integer.parseInt(pos[0])
            val posY = Integer.parseInt(pos[1])
            val cameraTarget = CameraTarget()
            cameraTarget.posX = posX
            cameraTarget.posY = posY
            // index is the position in the list, 0-based, so "3,1;3,2;5,1" gives indexes 0, 1 and
            // 2.
            cameraTarget.index = i
            cameraTargets.add(cameraTarget)

            i++
        }

        //根据前一个点和后一个点的位置来算出前一个点的角度，最后一个点不计算
        var i2 = 0
        // Stops one short of the end, so the last point keeps whatever direction CameraTarget
        // starts with. Two equal consecutive points also set nothing, because none of the inner
        // comparisons is true.
        while (i2 < cameraTargets.size - 1) {
            val t0 = cameraTargets[i2]
            val t1 = cameraTargets[i2 + 1]
            // Same x means vertical movement: y going up maps to top and y going down maps to
            // bottom. In the example, (3,1) to (3,2) gives top.
            if (t0.posX == t1.posX) {
                //直线
                if (t0.posY > t1.posY) {
                    t0.direction = Direction.bottom
                } else if (t0.posY < t1.posY) {
                    t0.direction = Direction.top
                }
            } else if (t0.posY == t1.posY) {
                //直线
                if (t0.posX > t1.posX) {
                    // Same y means horizontal movement: a smaller next x gives left and a larger
                    // next x gives right.
                    t0.direction = Direction.left
                } else if (t0.posX < t1.posX) {
                    t0.direction = Direction.right
                }
            } else {
                //斜线
                if (t0.posX > t1.posX) {
                    // Diagonal case with x going down: a lower next y gives leftBottom and a
                    // higher next y gives leftTop.
                    if (t0.posY > t1.posY) {
                        t0.direction = Direction.leftBottom
                    } else {
                        t0.direction = Direction.leftTop
                    }
                } else if (t0.posY > t1.posY) {
                    // Diagonal case with x going up; in the example, (3,2) to (5,1) has y going
                    // down, so the point gets rightBottom.
                    t0.direction = Direction.rightBottom
                } else {
                    t0.direction = Direction.rightTop
                }
            }

            i2++
        }

        return cameraTargets
    }

    /**
     * Loads with libGDX's InternalFileHandleResolver, which resolves the "map/level_…" path as an
     * internal asset file.
     */
    fun getLevelData(level: Int): LevelDataDefinition {
        return getLevelData(level, InternalFileHandleResolver())
    }

    fun getLevelData(level: Int, fileHandleResolver: FileHandleResolver): LevelDataDefinition {
        // The path is built from the zero-padded number, so level 7 reads "map/level_0007.tmx".
        val levelData = getLevelData(getFilePath(level), fileHandleResolver)
        // The level number is set only after parsing, because the path-based getLevelData has no
        // level number to set.
        levelData.setLevel(level)
        return levelData
    }

    /**
     * 获取指定类型格子数量
     */
    fun getTypeCount(type: String, map: TiledMapDefinition): Int {
        // Counts how many units of a goal type the grid holds, for "all" targets. Most branches
        // count matching cells of one layer. Some scale the result: birds and lifebuoys add
        // weighted nest counts, multi-cell pieces divide by their cell count, and double-color
        // cells count twice. An unknown type is compared directly with the element codes.
        var count = 0
        val width = map.sizeX
        val height = map.sizeY
        // The type string is compared with each TargetType code in order, and the first match
        // alone decides how counting is done.
        if (TargetType.toys.code == type) {
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val element = map.getLayerValue(x, y, "elements")
                    if (element != null) {
                        // Any of the seven animal codes or a thicket cell counts one unit.
                        if (element == ElementType.animal1.code || element == ElementType.animal2.code
                                || element == ElementType.animal3.code || element == ElementType.animal4.code
                                || element == ElementType.animal5.code || element == ElementType.animal6.code || element == ElementType.animal7.code
                                || element == ElementType.thicket.code) {
                            count++
                        }
                    }
                }
            }
        } else if (TargetType.bubble.code == type) {
            // Layers other than "elements" may be missing from a level, so bubble and covering
            // counts are 0 when their layer is absent. The cell value must equal one fixed code
            // exactly.
            if (map.getLayerNames().contains("bubbles")) {
                //泡泡
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        val bubble = map.getLayerValue(x, y, "bubbles")
                        if (bubble != null && bubble == "a1") {
                            count++
                        }
                    }
                }
            }
        } else if (TargetType.covering.code == type) {
            if (map.getLayerNames().contains("coverings")) {
                //地图盖板
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        val covering = map.getLayerValue(x, y, "coverings")
                        if (covering != null && covering == "a3") {
                            count++
                        }
                    }
                }
            }
        } else if (TargetType.barrier.code == type) {
            //路障
            for (y in 0 until height) {
                // Each of the five barrier codes counts one unit per cell; the other single-cell
                // branches below follow this same pattern with their own code sets.
                for (x in 0 until width) {
                    val barrier = map.getLayerValue(x, y, "elements")
                    if (barrier != null && (barrier == ElementType.barrier.code || barrier == ElementType.barrier2.code || barrier == ElementType.barrier3.code || barrier == ElementType.barrier4.code || barrier == ElementType.barrier5.code)) {
                        count++
                    }
                }
            }
        } else if (TargetType.devourer.code == type) {
            //吞噬物或者干扰项
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val devourer = map.getLayerValue(x, y, "elements")
                    if (devourer != null && (devourer == ElementType.devourer.code || devourer == ElementType.devourer2.code)) {
                        count++
                    }
                }
            }
        } else if (TargetType.typeBarrier.code == type) {
            //货物
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val goods = map.getLayerValue(x, y, "elements")
                    if (goods != null && (goods == ElementType.barrierA.code || goods == ElementType.barrierB.code || goods == ElementType.barrierC.code || goods == ElementType.barrierD.code || goods == ElementType.barrierE.code || goods == ElementType.barrierF.code)) {
                        count++
                    }
                }
            }
        } else if (TargetType.diamond.code == type) {
            //钻石
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val diamond = map.getLayerValue(x, y, "elements")
                    if (diamond != null && (diamond == ElementType.diamond.code || diamond == ElementType.diamond2.code || diamond == ElementType.diamond3.code)) {
                        count++
                    }
                }
            }
        } else if (TargetType.chick.code == type) {
            //鸡
            var hatching3 = 0
            var hatching4 = 0
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val chick = map.getLayerValue(x, y, "elements")
                    if (chick != null) {
                        if (chick == ElementType.birdA.code || chick == ElementType.birdB.code || chick == ElementType.birdC.code || chick == ElementType.birdD.code || chick == ElementType.birdE.code || chick == ElementType.birdF.code || chick == ElementType.egg2.code || chick == ElementType.egg3.code || chick == ElementType.egg4.code) {
                            count++
                        } else if (chick == ElementType.birdNest4.code) {
                            hatching4++
                        } else if (chick == ElementType.birdNest5.code) {
                            hatching3++
                        }
                    }
                }
            }
            // Nest weighting for birds: each birdNest4 adds 4. birdNest5 cells beyond three per
            // birdNest4 add 5 for every full 4. Example: 4 birdNest4 and 16 birdNest5 give dif 16
            // − 12 = 4, so count gains 16 + 5 = 21.
            val dif = hatching3 - hatching4 * 3
            count += hatching4 * 4
            if (dif > 0) {
                count += dif / 4 * 5
            }
        } else if (TargetType.typeBucket.code == type) {
            //桶
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val tub = map.getLayerValue(x, y, "elements")
                    if (tub != null && (tub == ElementType.bucketA.code || tub == ElementType.bucketB.code || tub == ElementType.bucketC.code || tub == ElementType.bucketD.code || tub == ElementType.bucketE.code || tub == ElementType.bucketF.code)) {
                        count++
                    }
                }
            }
        } else if (TargetType.home.code == type) {
            //小人
            for (layerName in map.getLayerNames()) {
                // Counts layers rather than cells: each layer whose name starts with "roads" adds
                // one, so "roads1" and "roads2" give 2.
                if (layerName.startsWith("roads")) {
                    count++
                }
            }
        } else if (TargetType.fruit.code == type) {
            //水果
            var fruit = 0
            var superFruit = 0
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val fruitElement = map.getLayerValue(x, y, "elements")
                    if (fruitElement != null) {
                        if (fruitElement == ElementType.fruits.code || fruitElement == ElementType.fruitA.code || fruitElement == ElementType.fruitB.code || fruitElement == ElementType.fruitC.code || fruitElement == ElementType.fruitD.code || fruitElement == ElementType.fruitE.code || fruitElement == ElementType.fruitF.code) {
                            fruit++
                        } else if (fruitElement == ElementType.hardFruits.code) {
                            superFruit++
                        }
                    }
                }
            }
            // Integer division works on whole blocks of four cells: 6 fruit cells give 6/4·10 =
            // 10, and 12 hardFruits cells give 12/4·8 = 24.
            count += fruit / 4 * 10
            count += superFruit / 4 * 8
        } else if (TargetType.statue.code == type) {
            //石像
            var statue = 0
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val statueElement = map.getLayerValue(x, y, "elements")
                    if (statueElement != null && statueElement == ElementType.bigStone.code) {
                        statue++
                    }
                }
            }
            // Each statue takes four bigStone cells, so 8 cells give 2 and 7 cells give 1.
            count = statue / 4
        } else if (TargetType.lifebuoy.code == type) {
            //救生圈
            var hatching4 = 0
            var hatching5 = 0
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val lifebuoyElement = map.getLayerValue(x, y, "elements")
                    if (lifebuoyElement != null) {
                        if (lifebuoyElement == ElementType.lifebuoy4.code) {
                            hatching4++
                        } else if (lifebuoyElement == ElementType.lifebuoy5.code) {
                            hatching5++
                        }
                    }
                }
            }
            // Uses the same weighting as the chick branch: lifebuoy4 adds 4 each, and lifebuoy5
            // cells beyond three per lifebuoy4 add 5 per full group of four.
            val dif = hatching5 - hatching4 * 3
            count += hatching4 * 4
            if (dif > 0) {
                count += dif / 4 * 5
            }
        } else if (TargetType.boss.code == type || TargetType.boss2.code == type) {
            //Boss
            var bee = 0
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val beeElement = map.getLayerValue(x, y, "elements")
                    if (beeElement != null && (beeElement == ElementType.boss.code || beeElement == ElementType.boss2.code)) {
                        bee++
                    }
                }
            }
            // boss and boss2 goal types share one count that mixes both boss codes, at four cells
            // per unit; 4 boss cells and 4 boss2 cells give 2.
            count = bee / 4
        } else if (TargetType.bigAnimal.code == type) {
            //大熊
            var bigAnimal = 0
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val bigAnimalElement = map.getLayerValue(x, y, "elements")
                    if (bigAnimalElement != null && bigAnimalElement == ElementType.bigAnimal.code) {
                        bigAnimal++
                    }
                }
            }
            count = bigAnimal / 4
        } else if (TargetType.HV.code == type) {
            //横竖火箭
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val hvElement = map.getLayerValue(x, y, "elements")
                    if (hvElement != null && (hvElement == ElementType.horizontal.code || hvElement == ElementType.vertical.code)) {
                        count++
                    }
                }
            }
        } else if (TargetType.lock.code == type) {
            //锁
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val lockElement = map.getLayerValue(x, y, "locks")
                    // Locks are read from the "locks" layer and compared with LockType.lock.code,
                    // not with an element code.
                    if (lockElement != null && lockElement == LockType.lock.code) {
                        count++
                    }
                }
            }
        } else if (TargetType.compass.code == type) {
            //指南针
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val compassElement = map.getLayerValue(x, y, "elements")
                    if (compassElement != null && (compassElement == ElementType.faceDown.code || compassElement == ElementType.faceUp.code || compassElement == ElementType.faceLeft.code || compassElement == ElementType.faceRight.code)) {
                        count++
                    }
                }
            }
        } else if (TargetType.jamJar.code == type) {
            //罐子
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val jamJarElement = map.getLayerValue(x, y, "elements")
                    if (jamJarElement != null && jamJarElement == ElementType.unionJar.code) {
                        count++
                    }
                }
            }
        } else if (TargetType.drink.code == type) {
            //冰箱
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val drinkElement = map.getLayerValue(x, y, "elements")
                    if (drinkElement != null && (drinkElement == ElementType.fridgeOpen.code || drinkElement == ElementType.fridgeClosed.code)) {
                        count++
                    }
                }
            }
        } else if (TargetType.jumpAnimal.code == type) {
            //跳跳怪
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val jumpAnimalElement = map.getLayerValue(x, y, "elements")
                    if (jumpAnimalElement != null && jumpAnimalElement == ElementType.jumpAnimal.code) {
                        count++
                    }
                }
            }
        } else if (TargetType.plant.code == type) {
            //杂草
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val plantElement = map.getLayerValue(x, y, "elements")
                    if (plantElement != null && plantElement == ElementType.plant.code) {
                        count++
                    }
                }
            }
        } else if (TargetType.hardPlant.code == type) {
            //杂草
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val plantElement = map.getLayerValue(x, y, "elements")
                    if (plantElement != null && plantElement == ElementType.hardPlant.code) {
                        count++
                    }
                }
            }
        } else if (TargetType.coke.code == type) {
            //可乐机
            var coke = 0
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val cokeElement = map.getLayerValue(x, y, "elements")
                    if (cokeElement != null && (cokeElement == ElementType.cokeMachineA.code || cokeElement == ElementType.cokeMachineB.code || cokeElement == ElementType.cokeMachineC.code || cokeElement == ElementType.cokeMachineD.code || cokeElement == ElementType.cokeMachineE.code || cokeElement == ElementType.cokeMachineF.code)) {
                        coke++
                    }
                }
            }
            // Coke machine cells are counted in groups of six, each worth 5: 12 cells give 10, and
            // 5 cells give 0.
            count += coke / 6 * 5
        } else if (TargetType.mushroom.code == type) {
            //蘑菇
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val mushroomElement = map.getLayerValue(x, y, "elements")
                    if (mushroomElement != null && (mushroomElement == ElementType.mushroomA.code || mushroomElement == ElementType.mushroomB.code || mushroomElement == ElementType.mushroomC.code || mushroomElement == ElementType.mushroomD.code || mushroomElement == ElementType.mushroomE.code || mushroomElement == ElementType.mushroomF.code)) {
                        count++
                    }
                }
            }
        } else if (TargetType.dynamic.code == type) {
            //动态组合的格子
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val dynamicElement = map.getLayerValue(x, y, "elements")
                    if (dynamicElement != null && (dynamicElement == ElementType.dynamic1.code || dynamicElement == ElementType.dynamic2.code || dynamicElement == ElementType.dynamic3.code || dynamicElement == ElementType.dynamic4.code)) {
                        count++
                    }
                }
            }
        } else if (TargetType.doubleColor.code == type) {
            //双色格子消除两次
            var doubleColor = 0
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val doubleColorElement = map.getLayerValue(x, y, "elements")
                    if (doubleColorElement != null && (doubleColorElement == ElementType.doubleColor1.code
                                    || doubleColorElement == ElementType.doubleColor2.code
                                    || doubleColorElement == ElementType.doubleColor3.code
                                    || doubleColorElement == ElementType.doubleColor4.code)) {
                        doubleColor++
                    }
                }
            }
            // Each doubleColor1 to doubleColor4 cell counts twice, so 3 cells give 6. The numbered
            // codes may come from the random pools rewritten in beforeProcess.
            count = doubleColor * 2
        } else {
            //普通格子
            for (y in 0 until height) {
                // Fallback for any other type string: a cell counts when its "elements" value
                // equals the type exactly, so an unknown code simply gives 0.
                for (x in 0 until width) {
                    val curElement = map.getLayerValue(x, y, "elements")
                    if (curElement != null && curElement == type) {
                        count++
                    }
                }
            }
        }
        return count
    }

    /**
     * 判断是否是基础元素
     */
    private fun isBasicElementType(type: ElementType?): Boolean {
        // Null is not basic; only eleA to eleF are, compared by enum identity. beforeProcess
        // treats a basic pick like a failed draw.
        if (type == null) return false
        return type === ElementType.eleA || type === ElementType.eleB || type === ElementType.eleC
                || type === ElementType.eleD || type === ElementType.eleE || type === ElementType.eleF
    }

    /**
     * The steps must run in order: build the map, copy size, layers and properties, rewrite cells,
     * parse properties, then build goals. If the map build fails, the error is printed and logged
     * with the path, and the same exception is rethrown to the caller.
     */
    private fun getLevelData(filePath: String, fileHandleResolver: FileHandleResolver): LevelDataDefinition {
        val levelData = LevelDataDefinition()
        val scores = IntArray(3)
        // A new builder is made for each call, so the resolver and path set on it apply only to
        // this load.
        val builder: TiledMapDefinitionBuilder = GameUtilsBase()
        builder.resolver = fileHandleResolver
        builder.mapPath = filePath
        val map: TiledMapDefinition
        try {
            map = builder.buildDefinition()
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.error("getLevelData() - Level file error,filePath=$filePath,e=$e")
            throw e
        }
        levelData.setSizeX(map.sizeX)
        levelData.setSizeY(map.sizeY)
        levelData.setLayerNames(map.layerNames)
        val mapProperties = map.propertyMap
        // The property map is stored before beforeProcess runs, which only writes layer cells
        // through setLayerValue and reads properties.
        levelData.setPropertyMap(mapProperties)

        //预处理数据
        beforeProcess(map)

        //元素分数
        val scores1 = mapProperties["scores"]!!
        // "scores" is required and must hold at least three comma-separated integers; only the
        // first three are used. For example, "1000,2000,3000" gives [1000, 2000, 3000].
        val socreConf = scores1.split(",")
        scores[0] = Integer.valueOf(socreConf[0])!!
        scores[1] = Integer.valueOf(socreConf[1])!!
        scores[2] = Integer.valueOf(socreConf[2])!!
        // The array is shared by reference with starScores and, below, with setStarScores.
        starScores = scores

        //基础元素配置
        val elementChance = levelData.getElementChance()
        val basicElementChance = levelData.getBasicElementChance()

        val chanceStr = mapProperties["chance"]!!
        // Entries have the form "name:value"; trailing empty pieces are dropped, and a piece
        // without a colon throws.
        val chanceArr = chanceStr.split(",").dropLastWhile { it.isEmpty() }
        for (temp in chanceArr) {
            val conf = temp.split(":")
            // Trimming removes spaces and control characters around each part, so " A : 30" gives
            // name "A" and value 30.
            val name = conf[0].trim { it <= ' ' }
            val dot = conf[1].trim { it <= ' ' }
            val chanceValue = Integer.valueOf(dot)!!
            elementChance.put(name, chanceValue)
            // Every entry goes into elementChance, and names that pass String.contains on
            // "ABCDEF", such as "C", are also copied into the basic chance map.
            if ("ABCDEF".contains(name)) {
                basicElementChance.put(name, chanceValue)
            }
        }

        //支持自定义元素伙伴
        val userPropertyMap = mapProperties
        val candidatePartners = userPropertyMap["candidatePartners"]
        // Partners are parsed only when the property is present and non-empty, each entry as
        // "name:weight" with the same trimming as the chance list.
        if (candidatePartners != null && !candidatePartners.isEmpty()) {
            val partnerArr = candidatePartners.split(",").dropLastWhile { it.isEmpty() }
            val partnersConfig = HashMap<String, Int>()
            for (temp in partnerArr) {
                val conf = temp.split(":")
                partnersConfig[conf[0].trim { it <= ' ' }] = Integer.valueOf(conf[1].trim { it <= ' ' })!!
            }
            levelData.setCandidatePartners(partnersConfig)
            //默认的伙伴元素
            val defaultPartner = userPropertyMap["defaultPartner"]
            // defaultPartner is read only inside this block, so it is ignored when no
            // candidatePartners are configured.
            if (defaultPartner != null) {
                levelData.setDefaultPartner(defaultPartner)
            }
        }

        // cameraTargets = "3,1;3,2;5,1"
        val cameraTargetsStr = userPropertyMap["cameraTargets"]
        // The camera path is optional; when the property is missing, setCameraTargets is never
        // called.
        if (cameraTargetsStr != null) {
            val cameraTargets = parseCameraTargets(cameraTargetsStr)
            levelData.setCameraTargets(cameraTargets)
        }

        // The data map is read after beforeProcess has written the resolved random cells and "@"
        // fills. The goals built next also count that rewritten grid.
        levelData.setDataMap(map.dataMap)

        //星级分数
        levelData.setStarScores(starScores)

        //passCondition
        val passCondition = buildPasscondition(map)
        levelData.setPassCondition(passCondition)

        //掉落方向
        val dropDirect = mapProperties[DROP_DIRECT]
        // Empty strings are treated the same as a missing property for the drop direction and the
        // two boss integers; non-empty boss values must be integers, or toInt throws.
        if (dropDirect != null && dropDirect.length > 0) {
            levelData.setDropDirect(dropDirect)
        }

        //Boss的挨打次数
        val bossBeatTimes = mapProperties["bossBeatTimes"]
        if (bossBeatTimes != null && bossBeatTimes.length > 0) {
            levelData.setBossBeatTimes(bossBeatTimes.toInt())
        }

        //Boss掉坏的最大数量
        val bossBadCount = mapProperties["bossBadCount"]
        if (bossBadCount != null && bossBadCount.length > 0) {
            levelData.setBossBadCount(bossBadCount.toInt())
        }

        val bossBadChance = mapProperties["bossBadChance"]
        if (bossBadChance != null && bossBadChance.length > 0) {
            val badChanceConfig = HashMap<String, Int>()
            // "bossBadChance" uses the same "name:value" list format as "chance" but goes into its
            // own map.
            val chanceArr2 = bossBadChance.split(",").dropLastWhile { it.isEmpty() }
            for (temp in chanceArr2) {
                val conf = temp.split(":")
                val name = conf[0].trim { it <= ' ' }
                val dot = conf[1].trim { it <= ' ' }
                val chanceValue = Integer.valueOf(dot)!!
                badChanceConfig.put(name, chanceValue)
            }
            levelData.setBossBadChance(badChanceConfig)
        }

        //同时保留一份原始数据
        val levelDataOriginalInfo = LevelDataOriginalInfo()
        // Keeps the raw property strings next to the parsed values; optional ones such as the
        // spawn chances, candidatePartners and cameraTargets may be null here.
        levelDataOriginalInfo.setScores(scores1)
        levelDataOriginalInfo.setChance(chanceStr)
        levelDataOriginalInfo.setSpawnChance(userPropertyMap["spawnChance"])
        levelDataOriginalInfo.setSpawnChance2(userPropertyMap["spawnChance2"])
        levelDataOriginalInfo.setSpawnChance3(userPropertyMap["spawnChance3"])
        levelDataOriginalInfo.setSpawnChance4(userPropertyMap["spawnChance4"])
        levelDataOriginalInfo.setSpawnChance5(userPropertyMap["spawnChance5"])
        levelDataOriginalInfo.setSpawnChance6(userPropertyMap["spawnChance6"])
        levelDataOriginalInfo.setCandidatePartners(candidatePartners)
        levelDataOriginalInfo.setTarget(userPropertyMap["target"])
        levelDataOriginalInfo.setCameraTargets(cameraTargetsStr)

        levelData.setOriginalInfo(levelDataOriginalInfo)

        // The returned object carries no level number; the public overload sets it afterward.
        return levelData
    }

    /**
     * Keys and markers for the map properties. The parsing code above uses matching literals, not
     * these constants.
     */
    companion object {

        const val NULL = ""
        /**
         * The same marker beforeProcess writes into empty element cells.
         */
        const val RANDOM = "@"//代表随机
        const val CHANCE = "chance"
        const val SCORES = "scores"
        const val CANDIDATE_PARTNERS = "candidatePartners"
        const val DEFAULT_PARTNER = "defaultPartner"
        const val SPAWN_CHANCE = "spawnChance"
        const val SPAWN_CHANCE_2 = "spawnChance2"
        const val SPAWN_CHANCE_3 = "spawnChance3"
        const val SPAWN_CHANCE_4 = "spawnChance4"
        const val SPAWN_CHANCE_5 = "spawnChance5"
        const val SPAWN_CHANCE_6 = "spawnChance6"
        const val CAMERA_TARGETS = "cameraTargets"
        //通关条件
        const val TARGET = "target"
        const val MOVE = "move"
        //Boss产生掉坏元素的数量
        const val BOSS_BAD_COUNT = "bossBadCount"
        //Boss产生的坏元素概率
        const val BOSS_BAD_CHANCE = "bossBadChance"
        //Boss被打击的次数
        const val BOSS_BEAT_TIMES = "bossBeatTimes"

        /**
         * 将int值转换成一个长度为指定位数的字符串。如果该int转换后的字符串长度不够指定长度，将使用"0"来填充。<br></br>
         * 例如：num2Str(1)  ==>   "0001" <br></br>
         */
        @JvmStatic
        fun num2Str(num: Int): String {
            // Pads to at least four digits, branching on magnitude: 7 gives "0007", 42 gives
            // "0042", 305 gives "0305", and 12345 stays "12345".
            if (num >= 1000) {
                return num.toString()
            } else if (num >= 100) {
                return "0" + num
            } else if (num >= 10) {
                return "00" + num
            }
            return "000" + num
        }

    }

}
