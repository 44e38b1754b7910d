/*
 * Reads and writes the player's persistent state through key-value stores: a settings store for
 * coins, lives, counters and profile fields, and a separate game-data store for per-level results.
 * getInstance is the only place the lateinit date format and stores are assigned, so a directly
 * constructed instance throws when they are touched. createUserSnapshot copies settings into a
 * GameUserInfo and its SocializeUser, and saveUser writes such a snapshot back. updateOnlineTime2
 * chains the two to add elapsed play time. Daily counters are stored as "yyyyMMdd,count" strings
 * and read as zero once the date changes.
 */
package app.core

import cn.lorrolix.entities.BoosterType
import cn.lorrolix.match3.core.entity.LevelData
import cn.lorrolix.restful.entity.SocializeUser
import app.i18n.LanguageProvider
import app.user.GameUserInfo
import app.prefs.PrefStore
import app.engine.PreferenceFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import app.debug.DebugLog
import app.debug.TimeUtil
import com.lorrolix.common.LorroLix

class GameStorage {

    /**
     * Assigned only in getInstance; it produces the day part of daily-counter values.
     */
    lateinit var dateFormat: SimpleDateFormat

    lateinit var settings: PrefStore

    /**
     * Assigned the same store object as settings in getInstance.
     */
    lateinit var preferences: PrefStore

    lateinit var gameData: PrefStore

    /**
     * Clamps at zero: with 50 coins, spending 80 stores 0 rather than -30. The third argument true
     * matches the instantApply flag that setBoolean names.
     */
    fun spendCoins(count: Int) {
        var coins = getCoins() - count
        if (coins < 0) {
            coins = 0
        }
        settings.putInt("coins", coins, true)
    }

    fun getCoins(): Int {
        return settings.getInt(0, "coins")
    }

    /**
     * Values have the form "date,count". If the stored date is not today the result is 0, while
     * today's date followed by ",3" returns 3. A missing key gives 0. A value with no comma or a
     * non-numeric count throws inside the try, and count stays 0.
     */
    fun getDailyCount(key: String): Int {
        var count = 0
        val dateStr = settings.getString(key, null)
        if (dateStr != null) {
            try {
                val parts = dateStr.split(",")
                val date = parts[0]
                count = parts[1].toInt()
                val todayStr = dateFormat.format(Date())
                if (todayStr != date) {
                    count = 0
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return count
    }

    /**
     * gameData values are keyed by level number and hold "score|stars" or "score|stars|id". Any
     * other piece count still returns a LevelData whose fields are left unset, and a missing or
     * empty value returns null.
     */
    fun getLevelInfo(level: Int): LevelData? {
        var levelData: LevelData?  = null
        val key = level.toString()
        val value = gameData.getString(key, null)
        if (value != null && "" != value) {
            // The pipe is escaped because it is used as a regex. Trailing empty pieces are
            // dropped, so "120|3|" counts as two parts.
            val parts = value.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
            levelData = LevelData()
            if (parts.size == 2) {
                levelData.score = parts[0].toInt()
                levelData.starNum = parts[1].toInt()
                levelData.level = level
            } else if (parts.size == 3) {
                levelData.score = parts[0].toInt()
                levelData.starNum = parts[1].toInt()
                levelData.id = kotlin.jvm.internal.l_2.q(parts[2])
                levelData.level = level
            }
        }
        return levelData
    }

    fun getLives(): Int {
        return settings.getInt(0, "lives")
    }

    fun getPassLevel(): Int {
        val passLevel = settings.getInt(0, "passLevel")
        return passLevel
    }

    fun getSavingCoins(): Int {
        return settings.getInt(0, "savingCoins")
    }

    fun getUnlimitedLifeExpireTime(): Long {
        return settings.getLong(0, "unlimitedLifeExpireTime")
    }

    /**
     * Read, modify and write with a starting value of 0: adding 5 to an absent key stores 5, and a
     * negative delta subtracts with no lower bound.
     */
    fun addInt(key: String, delta: Int) {
        val intFromSettings = settings.getInt(0, key)
        val currValue = intFromSettings + delta
        settings.putInt(key, currValue, true)
    }

    /**
     * Reads through getDailyCount, so a stale date restarts the count at 1. Yesterday's 4 becomes
     * today's 1, and today's 4 becomes 5. The date part is rewritten to today on every call.
     */
    fun incrementDailyCount(key: String) {
        var count = getDailyCount(key)
        val dateStr = dateFormat.format(Date())
        count++
        val newStr = "$dateStr,$count"
        settings.putString(key, newStr, true)
    }

    fun setBoolean(key: String, value: Boolean, instantApply: Boolean) {
        settings.putBoolean(key, value, instantApply)
    }

    /**
     * Logs the jigsaw picture list once per install, as GameScreen does for the game page.
     */
    fun onSelectJigsawOpened() {
        // The flag is set even when the service reference is null, so logging is attempted at most
        // once.
        if (!settings.getBoolean("event_page_jigsaw", false)) {
            LorroLix.analysisSevice?.logPage("page_jigsaw")
            setBoolean("event_page_jigsaw", true, true)
        }
    }

    /**
     * Builds a fresh snapshot from settings on each call. The same SocializeUser is assigned to
     * both user and socializeUser, so edits made through either are seen by saveUser.
     */
    fun createUserSnapshot(): GameUserInfo {
        val snapshot = GameUserInfo()

        snapshot.boosterCounts = HashMap<BoosterType, Int>()

        val user = SocializeUser()
        snapshot.user = user
        snapshot.socializeUser = user

        user.id = kotlin.jvm.internal.l_2.q(settings.getString("id", "0"))
        user.channalUserId = settings.getString("channalUserId", null)
        user.channalCode = settings.getString("channalCode", null)
        user.username = settings.getString("username", null)
        // The country lookup is guarded, so a failure puts an empty string into the default name.
        val country = try {
            Locale.getDefault().country
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // Used only when no displayName is stored. substring(8) drops the first eight digits of
        // the millisecond time, so a 13-digit value contributes its last five digits after "Player
        // " and the country.
        user.displayName = settings.getString("displayName", "Player " + country + (System.currentTimeMillis().toString()).substring(8))
        user.gender = settings.getInt(0, "gender")
        user.passLevel = settings.getInt(0, "passLevel")
        user.challengeLevel = settings.getInt(0, "challengeLevel")
        user.score = settings.getInt(0, "score")
        user.coin = settings.getInt(0, "coins")
        user.star = settings.getInt(0, "stars")
        user.savingCoin = settings.getInt(0, "savingCoins")

        // Default avatar order is the language code, then the country code, then head_undefine.
        // Language "fr" picks head_fr, while language "sw" with country "BR" picks head_br. A
        // stored headPicFileName overrides all of these.
        var headPicFileName = "head_undefine"
        val headPicNames = getHeadPicNames()
        try {
            val langCode = LanguageProvider.getLocale().language.lowercase(Locale.getDefault())
            val currCountry = try {
                Locale.getDefault().country
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            val countryCode = currCountry.lowercase(Locale.getDefault())

            val currLangHeadFilename = "head_$langCode"
            val countryHeadFilename = "head_$countryCode"

            if (headPicNames.contains(currLangHeadFilename)) {
                headPicFileName = currLangHeadFilename
            } else if (headPicNames.contains(countryHeadFilename)) {
                headPicFileName = countryHeadFilename
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        user.headPicFileName = settings.getString("headPicFileName", headPicFileName)

        user.removeAd = settings.getInt(0, "removeAd")
        user.beginnerPack = settings.getInt(0, "beginnerPack")
        user.crack = settings.getInt(0, "crack")
        user.onlineTime = settings.getString("onlineTime", "00:00:00")
        user.succTimes = settings.getInt(0, "succTimes")
        user.failTimes = settings.getInt(0, "failTimes")
        user.totalTimes = settings.getInt(0, "totalTimes")

        // Builds "code:count" pairs joined by ';', such as "a:2;b:0", from every BoosterType and
        // cuts the trailing separator. saveUser parses this same format back.
        var boosterInfo = ""
        for (type in BoosterType.values()) {
            val count = settings.getInt(0, type.code)
            boosterInfo += "${type.code}:${count};"
        }
        if (boosterInfo.endsWith(";")) {
            boosterInfo = boosterInfo.substring(0, boosterInfo.length - 1)
        }
        user.boosterInfo = boosterInfo

        snapshot.lives = settings.getInt(0, "lives")
        snapshot.initLives = settings.getBoolean("initLives", false)
        snapshot.lastPlayTime = settings.getLong(0, "lastPlayTime")
        snapshot.lastLostLifeTime = settings.getLong(0, "lastLostLifeTime")
        snapshot.comment = settings.getInt(0, "comment")
        snapshot.language = settings.getString("language", "")
        snapshot.guideStep = settings.getInt(0, "guideStep")
        snapshot.count = settings.getInt(0, "count")
        // The same counts are also kept in a map keyed by type, and saveUser writes both.
        for (type in BoosterType.values()) {
            val count = settings.getInt(0, type.code)
            snapshot.boosterCounts[type] = count
        }

        return snapshot
    }

    /**
     * Every put passes false and is followed by the single apply at the end. Null strings are
     * stored as "" and null numbers as 0 through toIntOrZero.
     */
    fun saveUser(snapshot: GameUserInfo) {
        val user = snapshot.user

        DebugLog.debug("saveCurrUser() - user=" + user)

        settings.putInt("id", toIntOrZero(user.id), false)
        settings.putString("channalUserId", if (user.channalUserId != null) user.channalUserId else "", false)
        settings.putString("channalCode", if (user.channalCode != null) user.channalCode else "", false)
        settings.putString("username", if (user.username != null) user.username else "", false)
        settings.putString("displayName", if (user.displayName != null) user.displayName else "", false)
        settings.putInt("gender", toIntOrZero(user.gender), false)
        settings.putInt("passLevel", toIntOrZero(user.passLevel), false)
        settings.putInt("challengeLevel", toIntOrZero(user.challengeLevel), false)
        settings.putInt("score", toIntOrZero(user.score), false)
        settings.putInt("coins", toIntOrZero(user.coin), false)
        settings.putInt("stars", toIntOrZero(user.star), false)
        settings.putInt("savingCoins", toIntOrZero(user.savingCoin), false)
        settings.putString("headPicFileName", if (user.headPicFileName != null) user.headPicFileName else "", false)
        settings.putInt("removeAd", toIntOrZero(user.removeAd), false)
        settings.putInt("beginnerPack", toIntOrZero(user.beginnerPack), false)
        settings.putInt("crack", toIntOrZero(user.crack), false)
        settings.putString("onlineTime", if (user.onlineTime != null) user.onlineTime else "", false)
        settings.putInt("succTimes", toIntOrZero(user.succTimes), false)
        settings.putInt("failTimes", toIntOrZero(user.failTimes), false)
        settings.putInt("totalTimes", toIntOrZero(user.totalTimes), false)

        // A malformed pair such as "a:x" or "a:" throws and stops the remaining string pairs. The
        // stack trace is printed, and the later fields and the apply still run.
        try {
            var boosterInfo = user.boosterInfo
            if (boosterInfo != null && boosterInfo != "") {
                if (boosterInfo.contains(";")) {
                    val list = boosterInfo.split(";")
                    for (str in list) {
                        if (str.contains(":")) {
                            val pair = str.split(":")
                            settings.putInt(pair[0], pair[1].toInt(), false)
                        }
                    }
                } else if (boosterInfo.contains(":")) {
                    val pair = boosterInfo.split(":")
                    settings.putInt(pair[0], pair[1].toInt(), false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        settings.putInt("lives", snapshot.lives, false)
        settings.putBoolean("initLives", snapshot.initLives, false)
        settings.putLong(false, "lastPlayTime", snapshot.lastPlayTime)
        settings.putLong(false, "lastLostLifeTime", snapshot.lastLostLifeTime)
        settings.putInt("comment", snapshot.comment, false)
        settings.putString("language", snapshot.language, false)
        settings.putInt("guideStep", snapshot.guideStep, false)
        settings.putInt("count", snapshot.count, false)
        // Runs after the string pairs, so when both hold a type's code the map value is the one
        // stored. Types missing from the map keep what the string wrote.
        for (type in BoosterType.values()) {
            val count = snapshot.boosterCounts[type]
            if (count != null) {
                settings.putInt(type.code, count, false)
            }
        }
        settings.apply()
    }

    /**
     * Adds the time since the stored startTime to the stored onlineTime, saves the whole snapshot,
     * then sets startTime to the current time.
     */
    fun updateOnlineTime2() {
        val snapshot = createUserSnapshot()
        val user = snapshot.user

        val startTime = settings.getLong(System.currentTimeMillis(), "startTime")
        val currTime = System.currentTimeMillis()
        var totalTime = currTime - startTime

        var seconds: Long = 0
        val timeStr = settings.getString("onlineTime", "00:00:00")
        if (timeStr != null && timeStr.isNotEmpty()) {
            // Accepts h:m:s, m:s or plain seconds: "01:02:03" gives 3723 seconds and "02:03" gives
            // 123. Any other shape counts as 0.
            val parts = timeStr.split(":").dropLastWhile { it.isEmpty() }
            if (parts.size == 3) {
                val hours = TimeUtil.parseIntOrZero(parts[0])
                val minutes = TimeUtil.parseIntOrZero(parts[1])
                val sec = TimeUtil.parseIntOrZero(parts[2])

                seconds = (hours * 3600 + minutes * 60 + sec).toLong()
            } else if (parts.size == 2) {
                val minutes = TimeUtil.parseIntOrZero(parts[0])
                val sec = TimeUtil.parseIntOrZero(parts[1])

                seconds = (minutes * 60 + sec).toLong()
            } else if (parts.size == 1) {
                val sec = TimeUtil.parseIntOrZero(parts[0])

                seconds = sec.toLong()
            }
        }
        // Stored seconds are converted to milliseconds before being added to the elapsed time, so
        // 3723 s plus 90000 ms elapsed totals 3813000 ms.
        totalTime += seconds * 1000

        user.onlineTime = TimeUtil.formatHoursMinutesSeconds(totalTime)

        DebugLog.debug("updateOnlineTime() - user=" + snapshot.user)

        // saveUser rewrites every profile field from the fresh snapshot, not only onlineTime.
        saveUser(snapshot)

        // startTime is reset after the save and written with the immediate flag, so the next call
        // measures from this point.
        val currTime2 = System.currentTimeMillis()
        settings.putLong(true, "startTime", currTime2)
    }

    companion object {

        private var instance: GameStorage? = null

        /**
         * Lists the avatar names the default can choose from; a head_ name is matched against the
         * lowercased language and country codes.
         */
        @JvmStatic fun getHeadPicNames(): ArrayList<String> {
            val headPicNames = ArrayList<String>()

            headPicNames.add("head_cn")
            headPicNames.add("head_at")
            headPicNames.add("head_au")
            headPicNames.add("head_bd")
            headPicNames.add("head_be")
            headPicNames.addAll(listOf("head_br", "head_ca", "head_cf", "head_ch"))
            headPicNames.addAll(listOf("head_chi", "head_co", "head_cro", "head_de"))
            headPicNames.addAll(listOf("head_dk", "head_eg", "head_eng", "head_es"))
            headPicNames.addAll(listOf("head_fr", "head_gha", "head_gr", "head_hn"))
            headPicNames.addAll(listOf("head_hu", "head_id", "head_ie", "head_irn"))
            headPicNames.addAll(listOf("head_isr", "head_it", "head_jp", "head_ken"))
            headPicNames.addAll(listOf("head_kr", "head_ly", "head_mad", "head_mx"))
            headPicNames.addAll(listOf("head_my", "head_nl", "head_no", "head_nz"))
            headPicNames.addAll(listOf("head_ph", "head_pk", "head_pt", "head_ru"))
            headPicNames.addAll(listOf("head_sa", "head_se", "head_sen", "head_sg"))
            headPicNames.addAll(listOf("head_srb", "head_th", "head_tur", "head_uk"))
            headPicNames.addAll(listOf("head_ukr", "head_us", "head_uy", "head_vilh"))
            headPicNames.add("head_vn")
            headPicNames.add("head_za")
            return headPicNames
        }

        /**
         * Turns null into 0 for the numeric fields saveUser writes.
         */
        fun toIntOrZero(value: Int?): Int {
            var i = 0
            if (value != null) {
                i = value
            }
            return i
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): GameStorage {
            // Because getInstance is synchronized, only one instance is built. Every lateinit
            // field is assigned before the object is stored in instance, so callers get a fully
            // set-up object.
            if (null == instance) {
                val storage = GameStorage()

                storage.dateFormat = SimpleDateFormat("yyyyMMdd")

                // Uses the same store name as DailyCheckInManager, and preferences is then pointed
                // at this same object.
                storage.settings = PreferenceFactory.get("_gameSetting")
                storage.preferences = storage.settings

                storage.gameData = PreferenceFactory.get("_gameData")

                instance = storage
            }
            return instance!!
        }
    }
}
