/*
 * Keeps the jigsaw system's persistent state in one preference store: the fragment counters, the
 * system summary and one progress record per jigsaw, keyed by its number. A single shared instance
 * comes from getInstance. saveJigsawInfoProgress encodes progress records as pipe-separated text
 * and getJigsawInfoProgress decodes them. The finished list, count and total time are recomputed
 * by reading records 1 to 61, and getUpdatedJigsawSystem merges them into the stored summary and
 * writes it back.
 */
package cn.lorrolix.jigsaw.utils

import cn.lorrolix.jigsaw.entities.JigsawDefine
import cn.lorrolix.jigsaw.restful.entities.JigsawInfo
import cn.lorrolix.jigsaw.restful.entities.JigsawSystem
import com.badlogic.gdx.math.GridPoint2
import jigsaw.JigsawInfoProgress
import app.prefs.PrefStore
import app.engine.PreferenceFactory

/**
 * 存储拼图的所有数据，拼图碎片数，与拼图进度
 */
class JigsawDataHelper private constructor() {

    /**
     * All reads and writes go to this one store; its getters take the default first and the key
     * second.
     */
    private val preferences: PrefStore = PreferenceFactory.create("_jigsawSystem")

    /**
     * 获取用户拼图碎片数
     */
    var jigsawFragments: Int
        get() {
            return preferences.getInt(0, JIGSAW_FRAGMENTS)
        }
        set(value) {
            // The setters pass true as the last argument, while saveJigsawSystem passes false on
            // each write and then calls flush once.
            preferences.putInt(JIGSAW_FRAGMENTS, value, true)
        }

    var tempJigsawFragments: Int
        get() {
            return preferences.getInt(0, TEMP_JIGSAW_FRAGMENTS)
        }
        set(value) {
            preferences.putInt(TEMP_JIGSAW_FRAGMENTS, value, true)
        }
    /**
     * 获取拼图系统信息
     */
    fun getJigsawSystem(): JigsawSystem {

        val userJigsawSystem = JigsawSystem()
        // id and userId are read as text and parsed, so a value that is not a whole number becomes
        // null.
        userJigsawSystem.id = preferences.getString(ID, "0").toIntOrNull()
        userJigsawSystem.userId = preferences.getString(USER_ID, "0").toIntOrNull()

        userJigsawSystem.jigsawFragments = preferences.getInt(0, JIGSAW_FRAGMENTS)

        // These are the last saved values, not recomputed ones; getUpdatedJigsawSystem refreshes
        // them.
        userJigsawSystem.finishedCount = preferences.getInt(0, FINISHED_COUNT)

        userJigsawSystem.totalUsedTime = preferences.getLong(0L,TOTAL_USED_TIME)

        return userJigsawSystem

    }

    /**
     * 返回所有拼图定义，并按拥有的碎片数设置每个拼图的当前碎片数
     */
    val allJigsawDefines: List<JigsawDefine>
        get() {
            val list: MutableList<JigsawDefine> = ArrayList()
            // Fragments are spent on the defines in order: each fully covered define gets its full
            // count, the first partly covered one gets the remainder, and the rest get -1. If
            // fragments run out exactly, the next define gets 0 so that one stays open. With 10
            // fragments and four defines of 4 each the result is 4, 4, 2, -1; with 8 it is 4, 4,
            // 0, -1.
            var totalFragments = jigsawFragments
            val defines = JigsawDefineReader.getInstance().jigsaws
            var hasUnLockedJigsaw = false
            // The defines from the reader are updated in place, and the same objects are added to
            // the returned list.
            for (define in defines) {
                if (totalFragments >= define.fragments) {
                    totalFragments -= define.fragments
                    define.currFragments = define.fragments
                } else {
                    if (totalFragments < define.fragments && totalFragments > 0) {
                        hasUnLockedJigsaw = true
                        define.currFragments = totalFragments
                        totalFragments = 0
                    } else {
                        if (totalFragments == 0 && !hasUnLockedJigsaw) {
                            hasUnLockedJigsaw = true
                            define.currFragments = totalFragments
                        } else {
                            define.currFragments = -1
                        }
                    }
                }
                list.add(define)
            }
            return list
        }

    /**
     * 拼图碎片加
     */
    fun incrJigsawFragments(incr: Int) {
        jigsawFragments = jigsawFragments + incr
    }

    /**
     * 拼图碎片加
     */
    fun incrTempJigsawFragments(incr: Int) {
        tempJigsawFragments = tempJigsawFragments + incr
    }

    /**
     * 拼图碎片减
     */
    fun decrJigsawFragments(incr: Int) {
        val remain = jigsawFragments - incr
        // The count never goes below zero: 3 fragments minus 5 leaves 0. The increment methods
        // have no such bound.
        jigsawFragments = if (remain < 0) 0 else remain
    }

    /**
     * 拼图碎片减
     */
    fun decrTempJigsawFragments(incr: Int) {
        val remain = tempJigsawFragments - incr
        tempJigsawFragments = if (remain < 0) 0 else remain
    }

    /**
     * 获取所有已完成的拼图
     */
    fun getAllFinishedJigsawInfos(): List<JigsawInfo> {
        val list: MutableList<JigsawInfo> = ArrayList()
        // Only jigsaw numbers 1 to 61 are checked; a record counts only if it is marked finished
        // and has a positive used time.
        for (i in 1..61) {
            val jigsawProgress = getJigsawInfoProgress(i)
            if (jigsawProgress != null && jigsawProgress.jigsawInfo.isFinished &&
                jigsawProgress.jigsawInfo.usedTime > 0L) {
                list.add(jigsawProgress.jigsawInfo)
            }
        }
        return list
    }

    /**
     * 获取已经拼图完成数
     */
    val finishedCount: Int
        get() {
            var finishedCount = 0
            for (ignored in getAllFinishedJigsawInfos()) {
                finishedCount++
            }
            return finishedCount
        }

    /**
     * 获取完成拼图总耗时
     */
    fun getTotalUsedTime(): Long {
        var totalUsedTime: Long = 0L
        for (jigsawInfo in getAllFinishedJigsawInfos()) {
            totalUsedTime += jigsawInfo.usedTime
        }
        return totalUsedTime
    }


    /**
     * 更新拼图系统
     */
    fun getUpdatedJigsawSystem():JigsawSystem{
        val updatedJigsawSystem = getJigsawSystem()

        updatedJigsawSystem.finishedCount =  finishedCount
        updatedJigsawSystem.totalUsedTime =  getTotalUsedTime()
        saveJigsawSystem(updatedJigsawSystem)
        return updatedJigsawSystem
    }



    /**
     * 保存拼图系统
     */
    fun saveJigsawSystem(jigsawSystem: JigsawSystem) {

        val id = getIntValue(jigsawSystem.id)
        preferences.putInt(ID, id, false)

        val userId = getIntValue(jigsawSystem.userId)
        preferences.putInt(USER_ID, userId, false)

        preferences.putInt(JIGSAW_FRAGMENTS, jigsawSystem.jigsawFragments, false)

        preferences.putInt(FINISHED_COUNT, jigsawSystem.finishedCount,false)

        // putLong takes the boolean first and the key second, unlike putInt.
        preferences.putLong(false, TOTAL_USED_TIME, jigsawSystem.totalUsedTime)

        preferences.flush()

    }

    /**
     * 获取拼图进度
     */
    fun getJigsawInfoProgress(jigsawId: Int): JigsawInfoProgress {
        // The record reads id|finished|usedTime|lastUpdate|moves, with moves as x1,y1,x2,y2 groups
        // split by semicolons. Text that does not split into exactly five parts, such as a missing
        // key, keeps the defaults: id 0, not finished, zero times and an empty map.
        val jigsawStr = preferences.getString("" + jigsawId, "")
        val jigsawStrs = jigsawStr.split("|")
        var id: Int? = 0
        var isFinished = false
        var usedTime: Long = 0L
        var lastUpdate: Long = 0L
        val progressMap: MutableMap<GridPoint2, GridPoint2> = HashMap<GridPoint2, GridPoint2>()
        var isPanelFinished = false
        if (jigsawStrs.size == 5) {
            id = jigsawStrs[0].toIntOrNull()
            isFinished = try {
                jigsawStrs[1].toBoolean()
            } catch (e: Exception) {
                e.printStackTrace()

                false
            }
            // A malformed number is printed and replaced by 0 rather than failing the whole read.
            usedTime = try {
                jigsawStrs[2].toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }
            lastUpdate = try {
                jigsawStrs[3].toLong()
            } catch (e: Exception) {
                e.printStackTrace()
                0L
            }

            // dropLastWhile removes trailing empty pieces, so an empty moves field yields no
            // groups.
            val listStr = jigsawStrs[4].split(";").dropLastWhile { it.isEmpty() }
            isPanelFinished = true
            for (pointStr in listStr) {
                val points = pointStr.split(",").dropLastWhile { it.isEmpty() }
                // Groups without exactly four parts are skipped but still count toward the size
                // check below; the coordinates are parsed outside any try, so a non-numeric one
                // throws to the caller.
                if (points.size == 4) {
                    val gp1 = GridPoint2(points[0].toInt(), points[1].toInt())
                    val gp2 = GridPoint2(points[2].toInt(), points[3].toInt())
                    progressMap[gp1] = gp2
                    if (gp1 != gp2) {
                        isPanelFinished = false
                    }
                }
            }

            // The panel is finished only when all 48 groups (6 by 8) map each cell to itself;
            // 7|true|120|1000|0,0,0,0;0,1,0,1 has two identity groups, so it is not finished.
            if (isPanelFinished && listStr.size != 6 * 8) {
                isPanelFinished = false;
            }

        }
        return JigsawInfoProgress().apply {
            jigsawInfo = JigsawInfo().apply {
                this.id = id
                this.jigsawId = jigsawId
                this.isFinished = isFinished
                this.usedTime = usedTime
            }
            this.progressMap = progressMap
            // This flag is recomputed on every read and is not part of the saved text.
            this.isFinished = isPanelFinished
            this.lastUpdate = lastUpdate
        }
    }

    /**
     * 保存拼图进度
     */
    fun saveJigsawInfoProgress(jigsawInfoProgress: JigsawInfoProgress) {
        var resultStr = ""
        for (from in jigsawInfoProgress.progressMap.keys) {
            val to = jigsawInfoProgress.progressMap[from]
            // Each entry becomes x,y,x,y; and the last semicolon is cut, so {(0,0)->(1,2)} with id
            // 3, not finished, used time 50 and last update 900 is saved as
            // 3|false|50|900|0,0,1,2.
            resultStr += "" + from.x + "," + from.y + "," + to!!.x + "," + to.y + ";"
        }
        if (resultStr.endsWith(";")) {
            resultStr = resultStr.substring(0, resultStr.length - 1)
        }

        // A null id is written as the text null, which toIntOrNull in the reader turns back into
        // null.
        preferences.putString(StringHelper.intToString(jigsawInfoProgress.jigsawInfo.jigsawId),
            """${jigsawInfoProgress.jigsawInfo.id}|${if(jigsawInfoProgress.jigsawInfo.isFinished) "true" else "false"}|${jigsawInfoProgress.jigsawInfo.usedTime}|${jigsawInfoProgress.lastUpdate}|$resultStr""",true)
    }

    /**
     * 更新拼图信息
     */
    fun updateJigsawInfo(jigsawInfo: JigsawInfo) {
        // The existing moves and lastUpdate are kept and only the info part is replaced; the key
        // comes from jigsawInfo.jigsawId, so the same record is rewritten.
        val jigsawProgress = getJigsawInfoProgress(jigsawInfo.jigsawId)
        if (jigsawProgress != null) {
            jigsawProgress.jigsawInfo = jigsawInfo
        }
        saveJigsawInfoProgress(jigsawProgress)
    }

    /**
     * 保存完成的拼图
     */
    fun saveFinishedJigsawInfo(jigsawInfo:JigsawInfo) {
        val jigsawProgress = JigsawInfoProgress()
        jigsawProgress.jigsawInfo = jigsawInfo
        // Stores the full 48-cell identity map, so reading this record back reports the panel as
        // finished.
        jigsawProgress.progressMap = getFinishedProgressMap()
        saveJigsawInfoProgress(jigsawProgress)
    }

    fun getStringValue(value: String?): String {
        return if (value != null) {
            value
        } else ""
    }
    companion object {
        const val ID="id"
        const val USER_ID="userId"
        private const val JIGSAW_FRAGMENTS="jigsawFragments"
        private const val TEMP_JIGSAW_FRAGMENTS="tempJigsawFragments"
        private const val FINISHED_COUNT="finishedCount"
        private const val TOTAL_USED_TIME="totalUsedTime"
        private var instance: JigsawDataHelper? = null

        /**
         * 返回拼好状态的进度：6×8 个位置都对应自身
         */
        private fun getFinishedProgressMap(): HashMap<GridPoint2, GridPoint2> {
            // The 6 by 8 size matches the 48-group check in getJigsawInfoProgress.
            val progressMap = HashMap<GridPoint2, GridPoint2>()
            for (i in 0..5) {
                for (j in 0..7) {
                    progressMap[GridPoint2(i, j)] = GridPoint2(i, j)
                }
            }
            return progressMap
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): JigsawDataHelper {
            // Synchronized, so concurrent first calls still create only one instance.
            if (instance == null) {
                instance = JigsawDataHelper()
            }
            return instance!!
        }

        @JvmStatic
        fun getIntValue(value: Int?): Int {
            return if (value != null) {
                value
            } else 0
        }

        @JvmStatic
        fun findJigsawDefine(defines: List<JigsawDefine>, jigsawId: Int): JigsawDefine? {
            for (define in defines) {
                if (define.id == jigsawId) return define
            }
            return null
        }
    }
}
