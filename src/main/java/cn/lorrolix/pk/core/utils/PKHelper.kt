/*
 * Stores the player's PK (versus) data in the "_pkInfo" preference store and builds the combatants
 * for a match. A single shared PKHelper reads and writes score, play counts and per-booster
 * counts. getPKInfo and savePKInfo move that data to and from a PKInfo object, with booster counts
 * packed as "code:count;code:count". readPKInfoUser pairs that data with the current user and a
 * chosen pet. The companion's smartSetInfo then fills in pet types, levels and HP for all four
 * participants from the fixed level-to-HP table.
 */
package cn.lorrolix.pk.core.utils

import cn.lorrolix.petsystem.entities.PetInfoBean
import cn.lorrolix.petsystem.enums.PetType
import cn.lorrolix.petsystem.utils.PetDataHelper
import cn.lorrolix.pk.core.entity.BoosterType
import cn.lorrolix.pk.core.restful.entities.PKInfo
import cn.lorrolix.pk.core.restful.entities.PKInfoUser
import app.core.GameStorage
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.utils.Array
import app.prefs.PrefStore
import app.engine.PreferenceFactory
import kotlin.jvm.internal.l_2

/**
 * PK 相关的数据工具
 *
 */
class PKHelper {
    /**
     * Set once by the private constructor, so every method can use it through the instance from
     * getInstance.
     */
    private var preferences: PrefStore? = null

    private constructor() {
        preferences = PreferenceFactory.create("_pkInfo")
    }

    /**
     * The result is clamped at zero. For example, a stored 3 minus 5 gives -2, so 0 is saved.
     */
    fun decrBoosterCount(code: String, count: Int) {
        var count = count
        val val1 = getBoosterCount(code)
        count = val1 - count
        if (count < 0) {
            count = 0
        }
        setBoosterCount(code, count)
    }


    /**
     * The score is clamped at zero in the same way as booster counts, then saved and flushed
     * through setScore.
     */
    fun decrScore(score: Int) {
        var val2 = getScore()
        val2 -= score
        if (val2 < 0) {
            val2 = 0
        }
        setScore(val2)
    }


    fun getBoosterCount(code: String): Int {
        return preferences!!.getInt(0, code)
    }

    /**
     * Only basic boosters are included, in BoosterType order. For example, two basic codes x and y
     * with counts 2 and 0 build "x:2;y:0;", and the trailing ';' is then removed to give
     * "x:2;y:0". With no basic boosters the result is "".
     */
    fun getBoosterInfo(): String {
        var res = ""
        for (booster in BoosterType.values()) {
            if (!booster.basic) {
                continue
            }
            val vol = preferences!!.getInt(0, booster.code)
            res += "" + booster.code + ":" + vol + ";"
        }
        if (res.endsWith(";")) {
            res = res.substring(0, res.length - 1)
        }
        return res
    }

    fun getPKInfo(): PKInfo {
        val res: PKInfo = PKInfo()
        res.setId(l_2.q(preferences!!.getString("id", "0")))
        res.setUserId(l_2.q(preferences!!.getString("userId", "0")))
        res.setScore(preferences!!.getInt(0, "score"))
        res.setPlayTimes(preferences!!.getInt(0, "playTimes"))
        res.setCrack(preferences!!.getInt(0, "crack"))
        res.setBoosterInfo(getBoosterInfo())
        return res
    }


    fun getScore(): Int {
        return preferences!!.getInt(0, "score")
    }

    fun getStringValue(value: String?): String {
        return value ?: ""
    }


    /**
     * Unlike decrBoosterCount, this does not clamp, so a negative count can push the stored value
     * below zero.
     */
    fun incrBoosterCount(code: String, count: Int) {
        var count = count
        count += getBoosterCount(code)
        setBoosterCount(code, count)
    }


    fun incrScore(score: Int) {
        setScore(getScore() + score)
    }


    /**
     * The pet is the current versus pet if one is set and has info. Otherwise it is the
     * highest-level pet. If neither gives a pet, the pet!! below throws.
     */
    fun readPKInfoUser(): PKInfoUser {
        val pkInfo = getPKInfo()
        val user = GameStorage.getInstance().createUserSnapshot().socializeUser
        val res: PKInfoUser = PKInfoUser(pkInfo, user)
        res.setSelf(true)
        val petT: PetType? = PetDataHelper.getInstance().vsPet
        var pet: PetInfoBean? = null
        if (petT != null) {
            pet = PetDataHelper.getInstance().getPetInfoBean(petT)
        }
        if (pet == null) {
            pet = PetDataHelper.getInstance().getHighestLevelPetInfoBean()
        }
        res.setPetType(pet!!.petType)
        res.setPetLevel(pet.level)
        return res
    }


    /**
     * Parses the format built by getBoosterInfo. Segments without ':' are skipped, such as the
     * empty one after a trailing ';'. A count that is not a number throws inside the try: entries
     * written before it stay stored, and later ones are lost. Values are not flushed here;
     * savePKInfo flushes afterwards.
     */
    fun saveBoosterInfo(boosterInfo: String?) {
        try {
            if (boosterInfo == null || boosterInfo == "") {
                return
            }
            if (boosterInfo.contains(";")) {
                val boosters: kotlin.Array<out String> = boosterInfo.split(";").toTypedArray()
                for (booster in boosters) {
                    if (booster.contains(":")) {
                        val arr: kotlin.Array<out String> = booster.split(":").toTypedArray()
                        val code = arr[0]
                        val count: Int = arr[1].toInt()
                        preferences!!.setInt(code, count, false)
                    }
                }
            } else {
                if (boosterInfo.contains(":")) {
                    val arr: kotlin.Array<out String> = boosterInfo.split(":").toTypedArray()
                    val code = arr[0]
                    val count: Int = arr[1].toInt()
                    preferences!!.setInt(code, count, false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Missing (null) fields are stored as 0 through getIntValue. A single flush at the end commits
     * these writes together with the booster counts.
     */
    fun savePKInfo(pkInfo: PKInfo) {
        preferences!!.setInt("id", getIntValue(pkInfo.getId()), false)
        preferences!!.setInt("userId", getIntValue(pkInfo.getUserId()), false)
        preferences!!.setInt("score", getIntValue(pkInfo.getScore()), false)
        preferences!!.setInt("playTimes", getIntValue(pkInfo.getPlayTimes()), false)
        preferences!!.setInt("crack", getIntValue(pkInfo.getCrack()), false)
        saveBoosterInfo(pkInfo.getBoosterInfo())
        preferences!!.flush()
    }

    /**
     * Unlike setScore, which flushes explicitly, this passes true and makes no flush call.
     */
    fun setBoosterCount(code: String, count: Int) {
        preferences!!.setInt(code, count, true)
    }


    fun setScore(score: Int) {
        preferences!!.setInt("score", score, false)
        preferences!!.flush()
    }

    companion object {
        const val ID: String = "id"
        const val USER_ID: String = "userId"
        private const val SCORE: String = "score"
        private const val PLAY_TIMES: String = "playTimes"
        private const val CRACK: String = "crack"
        /**
         * Public and mutable. getHp relies on keys 1 to 15 all being present, where HP is 47 + 3 ×
         * level.
         */
        @JvmField
        var levelHpMapping: MutableMap<Int, Int> = HashMap<Int, Int>()

        init {
            levelHpMapping.put(1, 50)
            levelHpMapping.put(2, 53)
            levelHpMapping.put(3, 56)
            levelHpMapping.put(4, 59)
            levelHpMapping.put(5, 62)
            levelHpMapping.put(6, 65)
            levelHpMapping.put(7, 68)
            levelHpMapping.put(8, 71)
            levelHpMapping.put(9, 74)
            levelHpMapping.put(10, 77)
            levelHpMapping.put(11, 80)
            levelHpMapping.put(12, 83)
            levelHpMapping.put(13, 86)
            levelHpMapping.put(14, 89)
            levelHpMapping.put(15, 92)
        }

        private var instance: PKHelper? = null

        /**
         * The method is synchronized, so concurrent first calls create only one instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): PKHelper {
            if (instance == null) {
                instance = PKHelper()
            }
            return instance!!
        }

        @JvmStatic
        fun getIntValue(value: Int?): Int {
            return value ?: 0
        }

        @JvmStatic
        fun getRandomPetType(): PetType {
            val types: Array<PetType> = Array<PetType>()

            types.add(PetType.petA)
            types.add(PetType.petB)

            return types.random()
        }

        @JvmStatic
        fun getHp(level: Int): Int {
            val tmpLevel: Int = MathUtils.clamp(level, 1, 15)
            return levelHpMapping.get(tmpLevel)!!
        }

        @JvmStatic
        fun getAppropriateLevels(a: Int, b: Int): IntArray {
            val lowPetLevel = Math.min(a, b)
            val level1 = lowPetLevel + MathUtils.random(0, 4)
            val petLevel1: Int = MathUtils.clamp(level1, 1, 15)
            val level2 = (a + b - petLevel1) + MathUtils.random(-2, 2)
            val petLevel2: Int = MathUtils.clamp(level2, 1, 15)
            return intArrayOf(petLevel1, petLevel2)
        }

        @JvmStatic
        fun smartSetInfo(self: PKInfoUser, opponent: PKInfoUser, enemy1: PKInfoUser, enemy2: PKInfoUser) {
            //self
            self.hp = getHp(self.petLevel)
            self.startHp = self.hp
            //opponent
            opponent.petType = getRandomPetType()
            opponent.petLevel = MathUtils.random(1, 15)
            opponent.hp = getHp(opponent.petLevel)
            opponent.startHp = opponent.hp
            //enemy1,2
            val levels: IntArray = getAppropriateLevels(self.petLevel, opponent.petLevel)
            enemy1.petType = getRandomPetType()
            enemy1.petLevel = levels[0]
            enemy1.hp = getHp(enemy1.petLevel)
            enemy1.startHp = enemy1.hp
            enemy2.petType = getRandomPetType()
            enemy2.petLevel = levels[1]
            enemy2.hp = getHp(enemy2.petLevel)
            enemy2.startHp = enemy2.hp

        }
    }
}
