/*
 * Keeps the pet feature's state in one preference store: one pipe-delimited line per pet type,
 * plus separate keys for the shared system record (happiness, pet count, last level, food and soap
 * stocks), the pending gift list, the gift clock and the chosen pet. Companion functions convert
 * between the stored records (PetInfo, PetSystem) and the working beans, encode maps and lists as
 * comma-separated text, and compute timers and picture names. Instance methods load the whole
 * system bean, change it and write every field back, so a bean held across another mutation
 * overwrites that change when saved. Growth time is banked on each feed or bath, and gifts build
 * up on a four-hour clock that receivePetGifts advances.
 */
package cn.lorrolix.petsystem.utils

import app.debug.DebugLog
import cn.lorrolix.petsystem.entities.PetGifts
import cn.lorrolix.petsystem.entities.PetInfoBean
import cn.lorrolix.petsystem.entities.PetSystemBean
import cn.lorrolix.petsystem.enums.FoodType
import cn.lorrolix.petsystem.enums.PetType
import cn.lorrolix.petsystem.enums.SoapType
import cn.lorrolix.petsystem.restful.entities.PetInfo
import cn.lorrolix.petsystem.restful.entities.PetSystem
import cn.lorrolix.reward.RewardType
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.utils.Array
import app.prefs.PrefStore
import app.engine.PreferenceFactory
import app.reward.RewardEntry
import kotlin.jvm.internal.l_2
import app.core.GameStorage
import app.config.GameConfig
import java.util.Collections

/**
 * Singleton reached through getInstance; the private constructor keeps all access on the one
 * shared preference store.
 */
class PetDataHelper private constructor () {

    /**
     * Every read and write in the instance methods goes through this store, so pet lines, counters
     * and gift state share one namespace keyed by the constants below and by pet type codes.
     */
    private var preferences:PrefStore = PreferenceFactory.getPreferences("_petSystem")

    companion object {
        // Created lazily on the first getInstance call and kept for the life of the process.
        private var instance: PetDataHelper? = null
        // Synchronized so that two threads calling at once cannot build two helpers over the same
        // store.
        @JvmStatic
        @Synchronized
        fun getInstance(): PetDataHelper {
            if (instance == null) {
                instance = PetDataHelper()
            }
            return instance!!
        }

        // Public keys for the system record's id and user id; the other keys stay private to this
        // helper.
        const val ID = "id"
        const val USER_ID = "userId"
        private const val HAPPY_VALUE = "happyValue"
        private const val PET_COUNT = "petCount"
        private const val LAST_PET_LEVEL = "lastPetLevel"
        private const val FOODS = "foods"
        private const val SOAPS = "soaps"
        private const val VS_PET = "vsPet"
        private const val NEED_RECEIVE_GIFTS = "needReceiveGifts"
        private const val LAST_RECEIVE_GIFT_TIME = "lastReceiveGiftTime"

        // Boolean flag set by checkFirstReward so the starter stock is granted at most once.
        private const val PET_FIRST_REWARD = "petFirstReward"

        // Returns one of sixty fixed names, chosen fresh on every read, so two reads can differ.
        @JvmStatic
        val randomName: String
            get() {
                val names = arrayOf("Cassiel", "Bella", "Ciel", "Nana", "Miya", "Tobey", "Cathy", "Florence", "Elma", "Tabitha",
                        "Gail", "Agatha", "Tracy", "Gemma", "Fay", "Elaine", "Sylvia", "Afra", "Tina", "Thera",
                        "Chloe", "Tiffany", "Eleanore", "Bernice", "Bess", "Tess", "Alexia", "Trista", "Cherry", "Tammy",
                        "Eileen", "Hannah", "Dawn", "Darlene", "Debby", "Cecilia", "Suzanne", "Fanny", "Theresa", "Alice",
                        "Teresa", "Rachel", "Sally", "Page", "Renata", "Regina", "Patricia", "Pag", "Claire", "Sandra",
                        "Rita", "Olive", "Pandora", "Clara", "Max", "Lucy", "Kitty", "Tiger", "Smokey", "Sophie")

                // MathUtils.random(start, end) includes both ends, so the range 0 to size-1 covers
                // every index and never runs past the array.
                return names[MathUtils.random(0, names.size-1)]
            }
        // Formats a minute count as text: 45 gives "45 min", 60 still gives "60 min" because the
        // hour form needs more than 60, 120 gives "2 h" and 125 gives "2 h 5 min".
        @JvmStatic
        fun getDisplayTimeString(minutes:Int):String{
            var second:String = minutes.toString() + " min"

            if(minutes>60){
                var hour = minutes / 60;
                var min = minutes % 60;
                second =  hour.toString()+ " h"

                // The minute part is added only when nonzero, so whole hours print without a
                // trailing "0 min".
                if(min>0){
                    second = second + " "+min.toString()+" min";
                }
            }

            return second;
        }
        // Picks the head picture from the system record: petCount 1 to 4 selects letter A to D and
        // lastPetLevel must be 1 to 15, so count 2 with level 7 gives "petHeadB7". Any other count
        // or level falls back to "petHeadDefault". The !! calls throw if either field is null.
        @JvmStatic
        fun getHeadPicFileName(petSystem: PetSystem): String {
            var picFileName = "petHeadDefault"
            val petCount = petSystem.petCount!!
            val lastLevel = petSystem.lastPetLevel!!
            if (petCount == 1 && lastLevel >= 1 && lastLevel <= 15) {
                picFileName = "petHead" + "A" + "$lastLevel"
            } else if (petCount == 2 && lastLevel >= 1 && lastLevel <= 15) {
                picFileName = "petHead" + "B" + "$lastLevel"
            } else if (petCount == 3 && lastLevel >= 1 && lastLevel <= 15) {
                picFileName = "petHead" + "C" + "$lastLevel"
            } else if (petCount == 4 && lastLevel >= 1 && lastLevel <= 15) {
                picFileName = "petHead" + "D" + "$lastLevel"
            }
            return picFileName
        }
        // Level is clamped into 1..15 first, so petA at level 20 gives "petHeadA15" and level 0
        // gives "petHeadA1". A null or unlisted type keeps "petHeadDefault".
        @JvmStatic
        fun getHeadPicFileName(petType: PetType?, petLevel: Int): String {
            var level = petLevel
            if (level > 15) {
                level = 15
            }
            if (level < 1) {
                level = 1
            }
            var picFileName = "petHeadDefault"
            if (petType === PetType.petA) {
                picFileName = "petHeadA$level"
            } else if (petType === PetType.petB) {
                picFileName = "petHeadB$level"
            } else if (petType === PetType.petC) {
                picFileName = "petHeadC$level"
            } else if (petType === PetType.petD) {
                picFileName = "petHeadD$level"
            }
            return picFileName
        }

        // Copies the system record into a bean and parses the foods and soaps text into maps with
        // string2Map; returns null only for null input.
        @JvmStatic
        fun petSystem2Bean(petSystem: PetSystem?): PetSystemBean? {
            if (petSystem == null) {
                return null
            }
            val bean = PetSystemBean()
            bean.id = petSystem.id
            bean.userId = petSystem.userId
            bean.happyValue = petSystem.happyValue
            bean.petCount = petSystem.petCount
            bean.lastPetLevel = petSystem.lastPetLevel
            bean.foods = string2Map(petSystem.foods)
            bean.soaps = string2Map(petSystem.soaps)
            return bean
        }

        // Reverse of petSystem2Bean: the food and soap maps are written back to text with
        // map2String.
        @JvmStatic
        fun bean2PetSystem(bean: PetSystemBean): PetSystem {
            val system = PetSystem()
            system.id = bean.id
            system.userId = bean.userId
            system.happyValue = bean.happyValue
            system.petCount = bean.petCount
            system.lastPetLevel = bean.lastPetLevel
            system.foods = map2String(bean.foods)
            system.soaps = map2String(bean.soaps)
            return system
        }

        // Parses "code:count" pairs separated by commas, so "apple:3,bone:1" gives {apple=3,
        // bone=1}. Null or empty text gives an empty map. A pair without a colon throws an index
        // error, and a count that is not a number throws NumberFormatException.
        @JvmStatic
        fun string2Map(s: String?): Map<String, Int> {
            val map = HashMap<String, Int>()
            if (s == null || s.isEmpty()) {
                return map
            }
            if (s.contains(",")) {
                // dropLastWhile removes only trailing empty pieces, so a trailing comma such as
                // "apple:3," still parses.
                val ss = s.split(",").dropLastWhile { it.isEmpty() }
                if (ss.isNotEmpty()) {
                    for (s1 in ss) {
                        val ss1 = s1.split(":")
                        map[ss1[0]] = ss1[1].toInt()
                    }
                }
            } else {
                // Text with no comma is a single pair, as map2String writes for a one-entry map.
                val ss = s.split(":")
                map[ss[0]] = ss[1].toInt()
            }
            return map

        }

        // Turns a null Int into 0 so savePetSystem can store nullable fields as plain integers.
        @JvmStatic
        fun getIntValue(integer: Int?): Int {
            return integer ?:0
        }

        // Writes a map in the form string2Map reads, such as {apple=3} giving "apple:3". Pairs
        // follow the map's own key order, and a null or empty map gives "".
        @JvmStatic
        fun map2String(map: Map<String, Int>?): String {
            var s = ""
            if (map == null || map.isEmpty()) {
                return s
            }
            for (key in map.keys) {
                s += key + ":" + map[key] + ","
            }
            // Removes the comma added after the last pair.
            if (s.endsWith(",")) {
                s = s.substring(0, s.length - 1)
            }
            return s
        }

        // Splits comma-separated text into items; "a,b," gives [a, b], text without a comma gives
        // a one-item list, and null or empty gives an empty list.
        @JvmStatic
        fun string2List(s: String?): List<String> {
            val list = ArrayList<String>()
            if (s == null || s.isEmpty()) {
                return list
            }
            if (s.contains(",")) {
                val ss = s.split(",").dropLastWhile { it.isEmpty() }
                if (ss.isNotEmpty()) {
                    for (s1 in ss) {
                        list.add(s1)
                    }
                }
            } else {
                list.add(s)
            }
            return list
        }
        // Joins items with commas and no trailing comma, the format string2List reads back; null
        // or empty gives "".
        @JvmStatic
        fun list2String(list: List<String>?): String {
            var s = ""
            if (list == null || list.isEmpty()) {
                return s
            }
            for (s1 in list) {
                s += "$s1,"
            }
            if (s.endsWith(",")) {
                s = s.substring(0, s.length - 1)
            }
            return s
        }

        // Copies a stored pet record into a bean, turning the stored type code back into a PetType
        // through PetType.getPetType; returns null for null input, which is how getPetInfoBean
        // reports a pet that is not owned.
        @JvmStatic
        fun petInfo2Bean(petInfo: PetInfo?): PetInfoBean? {
            if (petInfo == null) {
                return null
            }
            val bean = PetInfoBean()
            bean.id = petInfo.id
            bean.userId = petInfo.userId
            bean.name = petInfo.name
            bean.petType = PetType.getPetType(petInfo.type)
            bean.level = petInfo.level
            bean.lastFeedTime = petInfo.lastFeedTime
            bean.lastWashTime = petInfo.lastWashTime
            bean.willHungryTime = petInfo.willHungryTime
            bean.willDirtyTime = petInfo.willDirtyTime
            bean.upgradeDifferSeconds = petInfo.upgradeDifferSeconds
            bean.upgradeTime = petInfo.upgradeTime
            return bean
        }

        // Reverse of petInfo2Bean; the type field gets petType.code, which is also the preference
        // key savePetInfo writes under.
        @JvmStatic
        fun bean2PetInfo(bean: PetInfoBean): PetInfo {
            val info = PetInfo()
            info.id = bean.id
            info.userId = bean.userId
            info.name = bean.name
            info.type = bean.petType.code
            info.level = bean.level
            info.lastFeedTime = bean.lastFeedTime
            info.lastWashTime = bean.lastWashTime
            info.willHungryTime = bean.willHungryTime
            info.willDirtyTime = bean.willDirtyTime
            info.upgradeDifferSeconds = bean.upgradeDifferSeconds
            info.upgradeTime = bean.upgradeTime
            return info
        }

        // Counts the seconds a pet has been both fed and clean since its last feed or bath. For
        // example, with lastFeed 1,000,000 ms, lastWash 1,200,000, willDirty 4,000,000, willHungry
        // 5,000,000 and now 10,000,000, the span runs from 1,200,000 to 4,000,000 and gives 2800.
        @JvmStatic
        fun getPassedSeconds(bean: PetInfoBean): Int {
            val lastFeedTime = bean.lastFeedTime
            val lastWashTime = bean.lastWashTime
            val willHungryTime = bean.willHungryTime
            val willDirtyTime = bean.willDirtyTime
            // The span starts at the later of the two care times, since only then were both needs
            // met.
            val beginTime = Math.max(lastFeedTime, lastWashTime)
            val minTime = Math.min(willHungryTime, willDirtyTime)
            // The span ends at whichever comes first: the pet getting hungry, getting dirty, or
            // now. Time spent neglected does not count.
            val currentTime = minTime.coerceAtMost(System.currentTimeMillis())
            var passedTime = currentTime - beginTime
            // Clamped to zero when the care times lie after the end, such as a pet whose hungry or
            // dirty time is still 0.
            if (passedTime < 0) {
                passedTime = 0
            }
            return (passedTime / 1000).toInt()

        }

        // Time left before the next level: the stored remainder minus getPassedSeconds, floored at
        // 0, so 3600 stored with 2800 passed leaves 800.
        @JvmStatic
        fun getUpgradeDifferSeconds(petInfoBean: PetInfoBean): Int {
            val passedSeconds = getPassedSeconds(petInfoBean)
            val orgSeconds = petInfoBean.upgradeDifferSeconds
            val seconds = orgSeconds - passedSeconds
            return if (seconds < 0) 0 else seconds
        }


        // Draws one reward from eight keyed outcomes: coins of 100, 150, 200 or 300, one of three
        // boosters, or thirty minutes of unlimited lives. The list holds one entry, or none if the
        // drawn key matches no branch.
        private fun getRandomPetRewards(): List<RewardEntry> {
            // weight of each reward key
            val map = HashMap<String, Int>()
            // The weights total 100.
            map["A"] = 10
            map["B"] = 15
            map["C"] = 10
            map["D"] = 5
            map["E"] = 15
            map["F"] = 15
            map["G"] = 15
            map["H"] = 15
            val rewards = ArrayList<RewardEntry>()
            val key = GameConfig.randomKeyByWeight(map) as String
            when (key) {
                "A" -> rewards.add(RewardEntry(RewardType.coin, 100))
                "B" -> rewards.add(RewardEntry(RewardType.coin, 150))
                "C" -> rewards.add(RewardEntry(RewardType.coin, 200))
                "D" -> rewards.add(RewardEntry(RewardType.coin, 300))
                "E" -> rewards.add(RewardEntry(RewardType.boosterA, 1))
                "F" -> rewards.add(RewardEntry(RewardType.boosterB, 1))
                "G" -> rewards.add(RewardEntry(RewardType.boosterC, 1))
                "H" -> rewards.add(RewardEntry(RewardType.unlimitedLife30Min, 1))
            }
            return rewards
        }

    }
    /**
     * Parses one stored pet line; it needs exactly eleven pipe-separated fields in the order
     * petInfo2Line writes. Any other field count, including one caused by a name that contains
     * "|", returns null, and a parse error is printed and also returns null.
     */
    private fun line2PetInfo(line: String): PetInfo? {
        // The pipe is escaped because split with a regex would otherwise treat it as alternation.
        val ss = line.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
        if (ss.size == 11) {
            try {
                val info = PetInfo()
                info.id = l_2.q(ss[0])
                info.userId = l_2.q(ss[1])
                info.name = ss[2]
                info.type = ss[3]
                info.level = Integer.parseInt(ss[4])
                info.lastFeedTime = java.lang.Long.parseLong(ss[5])
                info.lastWashTime = java.lang.Long.parseLong(ss[6])
                info.willHungryTime = java.lang.Long.parseLong(ss[7])
                info.willDirtyTime = java.lang.Long.parseLong(ss[8])
                info.upgradeDifferSeconds = Integer.parseInt(ss[9])
                info.upgradeTime = java.lang.Long.parseLong(ss[10])
                return info
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return null
    }
    /**
     * Writes the eleven fields in the order line2PetInfo reads them. A null id or user id becomes
     * "0" and a null name or type becomes empty, so the line keeps its eleven fields.
     */
    private fun petInfo2Line(petInfo: PetInfo): String {
        val sb = StringBuffer()
        sb.append(if (petInfo.id == null) "0" else petInfo.id)
                .append("|")
                .append(if (petInfo.userId == null) "0" else petInfo.userId)
                .append("|")
                .append(if (petInfo.name == null) "" else petInfo.name)
                .append("|")
                .append(if (petInfo.type == null) "" else petInfo.type)
                .append("|")
                .append(petInfo.level)
                .append("|")
                .append(petInfo.lastFeedTime)
                .append("|")
                .append(petInfo.lastWashTime)
                .append("|")
                .append(petInfo.willHungryTime)
                .append("|")
                .append(petInfo.willDirtyTime)
                .append("|")
                .append(petInfo.upgradeDifferSeconds)
                .append("|")
                .append(petInfo.upgradeTime)

        return sb.toString()

    }
    /**
     * Remaining upgrade seconds for a stored pet, or 0 when that type has no saved record.
     */
    fun getUpgradeDifferSeconds(petType: PetType): Int {
        val petInfoBean = getPetInfoBean(petType)
        return if (petInfoBean != null) getUpgradeDifferSeconds(petInfoBean) else 0
    }

    /**
     * Pools every food and soap type and returns one item with equal chance each, so a kind that
     * has more values comes up more often.
     */
    private fun randomObject(): Any {
        val objects = Array<Any>()
        val foodTypes = FoodType.values()
        for (foodType in foodTypes) {
            objects.add(foodType)
        }
        val soapTypes = SoapType.values()
        for (soapType in soapTypes) {
            objects.add(soapType)
        }

        return objects.random()
    }


    /**
     * Creates the starting pet, always petA at level 1, and makes it the only pet counted in the
     * system record. It saves both records locally before sending them through PetSubmitHelper.
     */
    fun adoptFirstPet(petName: String) {
        val petInfoBean = PetInfoBean()
        val petType = PetType.petA
        petInfoBean.petType = (petType)
        petInfoBean.level = (1)
        // Care times of 0 make isHungry and isDirty true at once, and getPassedSeconds stays 0
        // until the first feed and bath.
        petInfoBean.lastFeedTime = (0)
        petInfoBean.lastWashTime = (0)
        petInfoBean.willHungryTime = (0)
        petInfoBean.willDirtyTime = (0)
        petInfoBean.name = (petName)
        petInfoBean.upgradeTime = (System.currentTimeMillis())
        // The first level's growth time comes from the pet definitions for this type.
        petInfoBean.upgradeDifferSeconds = PetDefineReader.getInstance().getUpgradeSeconds(petType.code, 1)
        savePetInfoBean(petInfoBean)

        val petSystemBean = getPetSystemBean()
        petSystemBean.petCount = 1
        savePetSystemBean(petSystemBean)

        PetSubmitHelper.submitPetInfo(bean2PetInfo(petInfoBean))
        PetSubmitHelper.submitPetSystem(bean2PetSystem(petSystemBean))
    }
    /**
     * Saves a bean by turning it into a stored record and its line.
     */
    fun savePetInfoBean(petInfoBean: PetInfoBean) {
        savePetInfo(bean2PetInfo(petInfoBean))
    }

    /**
     * Each pet type has one slot keyed by its type code, so saving a pet of a type that is already
     * stored replaces the old line.
     */
    fun savePetInfo(petInfo: PetInfo) {
        val line = petInfo2Line(petInfo)
        preferences.putString(petInfo.type, line, false)
        preferences.flush()
    }

    /**
     * Same setup as adoptFirstPet for any type. The pet count is read from ownPetTypes after the
     * save, so it already includes the new pet; adopting a type that is already owned resets that
     * pet and leaves the count unchanged.
     */
    fun adoptNewPet(petType: PetType, petName: String) {
        val petInfoBean = PetInfoBean()
        petInfoBean.petType = (petType)
        petInfoBean.level = (1)
        petInfoBean.lastFeedTime = (0)
        petInfoBean.lastWashTime = (0)
        petInfoBean.willHungryTime = (0)
        petInfoBean.willDirtyTime = (0)
        petInfoBean.name = (petName)
        petInfoBean.upgradeTime = (System.currentTimeMillis())
        petInfoBean.upgradeDifferSeconds = PetDefineReader.getInstance().getUpgradeSeconds(petType.code, 1)
        savePetInfoBean(petInfoBean)

        val petSystemBean = getPetSystemBean()
        petSystemBean.petCount = ownPetTypes.size
        savePetSystemBean(petSystemBean)

        PetSubmitHelper.submitPetInfo(bean2PetInfo(petInfoBean))
        PetSubmitHelper.submitPetSystem(bean2PetSystem(petSystemBean))
    }

    /**
     * Every stored pet record in PetType declaration order; types with no line or an unreadable
     * line are skipped.
     */
    val allPetInfos: List<PetInfo>
        get() {
            val petInfos = ArrayList<PetInfo>()
            val petTypes = PetType.values()
            for (petType in petTypes) {
                val petInfo = getPetInfo(petType)
                if (petInfo != null) {
                    petInfos.add(petInfo)
                }
            }

            return petInfos
        }

    /**
     * Reads the slot for the type's code; a missing or empty line gives null without parsing.
     */
    fun getPetInfo(petType: PetType): PetInfo? {
        val line = preferences.getString(petType.code, null)
        return if (line != null && line.isNotEmpty()) {
            line2PetInfo(line)
        } else null
    }

    /**
     * Null when the type is not owned, because petInfo2Bean passes null through.
     */
    fun getPetInfoBean(type: PetType): PetInfoBean? {
        return petInfo2Bean(getPetInfo(type))
    }

    /**
     * The reward list comes from getRandomPetRewards, a new random draw on each call.
     */
    fun getPetRewards(): List<RewardEntry> {
        getPetSystem()
        return getRandomPetRewards()
    }


    /**
     * Writes a bean through savePetSystem, which replaces every stored field of the system record.
     */
    fun savePetSystemBean(bean: PetSystemBean) {
        savePetSystem(bean2PetSystem(bean))
    }


    /**
     * Grants the starter stock, two of every food and soap type, only when the flag is unset and
     * no pet is owned yet. The flag is set before the grant, so this runs at most once. A player
     * who already owns a pet keeps the flag unset.
     */
    fun checkFirstReward(){
        val firstReward = preferences.getBoolean(PET_FIRST_REWARD,false)
        val ownPetTypes = ownPetTypes
        if(!firstReward&&ownPetTypes.isEmpty()){
            preferences.putBoolean(PET_FIRST_REWARD,true,false)
            val petSystemBean = getPetSystemBean()
            val foodTypes = FoodType.values()
            var code = ""
            for(foodType in foodTypes){
                code = foodType.code
                // Plain assignment, so any existing count for that code is replaced by 2 rather
                // than added to.
                petSystemBean.foods[code] = 2
            }

            val soapTypes = SoapType.values()
            for(soapType in soapTypes){
                code = soapType.code
                petSystemBean.soaps[code] = 2
            }
            savePetSystemBean(petSystemBean)
            DebugLog.info("checkFirstReward() - first time reward success!")
        }



    }

    /**
     * Null text becomes "" so the preference store never gets a null string.
     */
    fun getStringValue(s: String?): String {
        return s ?:""
    }

    /**
     * Null integers are stored as 0 and null text as "", and a single flush follows the seven
     * writes.
     */
    fun savePetSystem(petSystem: PetSystem) {
        preferences.putInteger(ID, getIntValue(petSystem.id), false)
        preferences.putInteger(USER_ID, getIntValue(petSystem.userId), false)
        preferences.putInteger(HAPPY_VALUE, getIntValue(petSystem.happyValue), false)
        preferences.putInteger(PET_COUNT, getIntValue(petSystem.petCount), false)
        preferences.putInteger(LAST_PET_LEVEL, getIntValue(petSystem.lastPetLevel), false)
        preferences.putString(FOODS, getStringValue(petSystem.foods), false)
        preferences.putString(SOAPS, getStringValue(petSystem.soaps), false)
        preferences.flush()

    }

    /**
     * Rebuilds the system record from the separate keys; foods and soaps stay null until first
     * saved, and petSystem2Bean turns that into empty maps.
     */
    fun getPetSystem(): PetSystem {
        val system = PetSystem()
        system.id = l_2.q(preferences.getString(ID, "0"))
        system.userId = l_2.q(preferences.getString(USER_ID, "0"))
        system.happyValue = preferences.getInteger(0, HAPPY_VALUE)
        system.petCount = preferences.getInteger(1, PET_COUNT)
        system.lastPetLevel = preferences.getInteger(1, LAST_PET_LEVEL)
        system.foods = preferences.getString(FOODS, null)
        system.soaps = preferences.getString(SOAPS, null)
        return system
    }

    /**
     * petSystem2Bean returns null only for null input, and getPetSystem always returns an object,
     * so this !! does not throw.
     */
    fun getPetSystemBean(): PetSystemBean {
        return petSystem2Bean(getPetSystem())!!
    }

    /**
     * Reads the stored happiness straight from the store, not from a loaded bean.
     */
    val happyValue: Int
        get() = preferences.getInteger(0, HAPPY_VALUE)


    /**
     * Read, add and write with no bounds; a negative value lowers happiness.
     */
    fun incrHappyValue(value: Int) {
        setHappyValue(happyValue + value)
    }

    fun setHappyValue(value: Int) {
        preferences.putInteger(HAPPY_VALUE, value, true)
    }

    /**
     * 0 when that soap code has never been stored.
     */
    fun getSoapCount(soapType: SoapType): Int {
        val petSystemBean = getPetSystemBean()
        val value = petSystemBean.soaps[soapType.code]
        return value ?: 0

    }

    fun getFoodCount(foodType: FoodType): Int {
        val petSystemBean = getPetSystemBean()
        val value = petSystemBean.foods[foodType.code]
        return value ?: 0
    }

    /**
     * A missing count starts from 0, so adding 3 to an unseen soap stores 3. Each call loads and
     * saves the whole system record.
     */
    fun incrSoapCount(soapType: SoapType, soapCount: Int) {
        val petSystemBean = getPetSystemBean()
        var count = petSystemBean.soaps[soapType.code]
        if (count == null) {
            count = 0
        }
        petSystemBean.soaps[soapType.code] = count + soapCount
        savePetSystemBean(petSystemBean)
    }

    fun incrFoodCount(foodType: FoodType, foodCount: Int) {
        val petSystemBean = getPetSystemBean()
        var count = petSystemBean.foods[foodType.code]
        if (count == null) {
            count = 0
        }
        petSystemBean.foods[foodType.code] = count + foodCount
        savePetSystemBean(petSystemBean)
    }

    /**
     * Removes soap but never below zero, so holding 3 and taking 5 stores 0.
     */
    fun decrSoapCount(soapType: SoapType, soapCount: Int) {
        val petSystemBean = getPetSystemBean()
        var count = petSystemBean.soaps[soapType.code]
        if (count == null) {
            count = 0
        }
        count = count!! - soapCount
        if (count!! < 0) {
            count = 0
        }
        petSystemBean.soaps[soapType.code] = count
        savePetSystemBean(petSystemBean)

    }

    /**
     * Same floor at zero as decrSoapCount, applied to the food counts.
     */
    fun decrFoodCount(foodType: FoodType, foodCount: Int) {
        val petSystemBean = getPetSystemBean()
        var count = petSystemBean.foods[foodType.code]
        if (count == null) {
            count = 0
        }
        count = count!! - foodCount
        if (count!! < 0) {
            count = 0
        }
        petSystemBean.foods[foodType.code] = count
        savePetSystemBean(petSystemBean)

    }

    /**
     * Returns the owned pet with the highest level. With no pets it returns a new, unsaved petA
     * bean at level 1 so callers always get a value.
     */
    fun getHighestLevelPetInfoBean(): PetInfoBean? {
        val petInfoBeans = ArrayList<PetInfoBean?>()
        val petTypes = ownPetTypes
        if (!petTypes.isEmpty()) {
            for (petType in petTypes) {
                petInfoBeans.add(getPetInfoBean(petType))
            }
        }
        if (petInfoBeans.size > 0) {
            // The comparator subtracts i1's level from i2's, which sorts the list highest first.
            // Collections.sort is stable, so tied pets keep PetType order and the earliest one
            // wins.
            Collections.sort(petInfoBeans) { i1, i2 -> (i2 as PetInfoBean).level - (i1 as PetInfoBean).level }
            return petInfoBeans[0]
        } else {
            val petInfoBean = PetInfoBean()
            petInfoBean.petType = (PetType.petA)
            petInfoBean.level = 1
            return petInfoBean
        }
    }

    /**
     * Decodes the stored pending-gift codes. Each code is tried as a FoodType, then as a SoapType,
     * and codes that match neither are dropped.
     */
    fun getCurrNeedReceiveGifts(): MutableList<Any> {
        val s = preferences.getString(NEED_RECEIVE_GIFTS, "")
        val needReceiveGifts = string2List(s)
        val gifts = ArrayList<Any>()
        if (needReceiveGifts.size > 0) {
            for (giftStr in needReceiveGifts) {
                var giftTypeSort: Enum<*>? = FoodType.getFoodType(giftStr)
                if (giftTypeSort == null) {
                    giftTypeSort = SoapType.getSoapType(giftStr)
                }
                if (giftTypeSort != null) {
                    gifts.add(giftTypeSort)
                }
            }
        }
        return gifts
    }

    /**
     * Keeps only food and soap items and stores their codes comma-separated. An empty list writes
     * nothing, so any list already stored stays in place.
     */
    fun saveCurrNeedReceiveGifts(needReceiveGifts: List<Any>) {
        if (needReceiveGifts.size > 0) {
            var s = ""
            var code = ""
            for (needReceiveGift in needReceiveGifts) {
                if (needReceiveGift is FoodType) {
                    code = needReceiveGift.code
                    s += "$code,"

                } else if (needReceiveGift is SoapType) {
                    code = needReceiveGift.code
                    s += "$code,"

                }
            }

            if (s.endsWith(",")) {
                s = s.substring(0, s.length - 1)
            }
            preferences.putString(NEED_RECEIVE_GIFTS, s, false)
        }
    }

    /**
     * Returns the gifts waiting to be collected, creating new ones as the clock allows. On first
     * use the clock is set to now, so the count starts at zero.
     */
    fun getNeedReceivePetGifts(): PetGifts {
        var lastReceiveTime: Long
        lastReceiveTime = preferences.getLong(0, LAST_RECEIVE_GIFT_TIME)
        if (lastReceiveTime == 0L) {
            lastReceiveTime = System.currentTimeMillis()
            preferences.putLong(true, LAST_RECEIVE_GIFT_TIME, lastReceiveTime)
        }

        // one gift every four hours, at most six
        val giftCount = Math.min(((System.currentTimeMillis() - lastReceiveTime) / (1000 * 60 * 40 * 6)).toInt(), 6)


        // The pending list is only topped up, never trimmed. For example, with 9 hours elapsed
        // giftCount is 2, and with 30 hours it is 7, capped at 6.
        val currNeedReceiveGifts = getCurrNeedReceiveGifts()

        // New gifts are saved at once, so repeated calls before collecting return the same items
        // rather than drawing new ones.
        if (currNeedReceiveGifts.size < giftCount) {
            val needCreate = giftCount - currNeedReceiveGifts.size
            for (i in 0 until needCreate) {
                currNeedReceiveGifts.add(randomObject())
            }
            saveCurrNeedReceiveGifts(currNeedReceiveGifts)
        }

        val petGifts = PetGifts()
        petGifts.gifts = currNeedReceiveGifts
        petGifts.lastTime = lastReceiveTime

        return petGifts

    }


    /**
     * Adds one of each collected food or soap to the stock, clears the pending list and moves the
     * gift clock forward. An empty gift list changes nothing.
     */
    fun receivePetGifts(petGifts: PetGifts) {
        val petSystemBean = getPetSystemBean()

        val receiveGifts = petGifts.gifts
        if (receiveGifts.size > 0) {
            var count: Int?
            var code = ""
            for (receiveGift in receiveGifts) {
                if (receiveGift is FoodType) {
                    code = receiveGift.code
                    count = petSystemBean.foods[code]
                    if (count == null) {
                        count = 0
                    }
                    petSystemBean.foods[code] = count + 1
                } else if (receiveGift is SoapType) {
                    code = receiveGift.code
                    count = petSystemBean.soaps[code]
                    if (count == null) {
                        count = 0
                    }
                    petSystemBean.soaps[code] = count + 1
                }
            }

            savePetSystemBean(petSystemBean)

            // With six gifts, the maximum, the clock restarts at now and any time past the cap is
            // not carried over.
            var currTime = System.currentTimeMillis()
            if (receiveGifts.size < 6) {
                var lastReceiveTime = preferences.getLong(0, LAST_RECEIVE_GIFT_TIME)
                if (lastReceiveTime == 0L) {
                    lastReceiveTime = System.currentTimeMillis()
                }
                // With fewer than six gifts, time toward the next gift is kept by moving the clock
                // back by the leftover part of a four-hour period. For example, a clock at 0
                // collected at 9 h leaves 1 h over, so the new clock is 8 h and the next gift is
                // due 3 hours later.
                currTime = System.currentTimeMillis() - (System.currentTimeMillis() - lastReceiveTime) % (1000 * 60 * 40 * 6)
            }
            // Clearing the list keeps the next getNeedReceivePetGifts from counting gifts that
            // were already collected.
            preferences.putString(NEED_RECEIVE_GIFTS, "", false)
            preferences.putLong(true, LAST_RECEIVE_GIFT_TIME, currTime)


        }


    }


    /**
     * The pet type chosen with setVsPet, or null if none has been stored.
     */
    val vsPet: PetType?
        get() {
            val code = preferences.getString(VS_PET, null)
            return if (code != null) {
                PetType.getPetType(code)
            } else null
        }

    fun setVsPet(petType: PetType) {
        preferences.putString(VS_PET, petType.code, true)
    }


    /**
     * Every PetType in declaration order, whether owned or not.
     */
    val allPetTypes: List<PetType>
        get() {
            val petTypes = ArrayList<PetType>()
            val values = PetType.values()
            for (petType in values) {
                petTypes.add(petType)
            }
            return petTypes
        }

    /**
     * Types whose stored line parses into a record. Each read parses the store once per type, so
     * callers that need it more than once copy it to a local, as checkFirstReward does.
     */
    val ownPetTypes: List<PetType>
        get() {
            val petTypes = ArrayList<PetType>()
            val petTypes2 = PetType.values()

            for (petType in petTypes2) {
                val petInfoBean = getPetInfoBean(petType)
                if (petInfoBean != null) {
                    petTypes.add(petType)
                }
            }

            return petTypes
        }

    /**
     * Always false until food unlocks; after that, false for a type that is not owned.
     */
    fun isHungry(petType: PetType): Boolean {
        return if (isFoodUnlocked) {
            isHungry(getPetInfoBean(petType))
        } else false

    }

    /**
     * Hungry from the stored willHungryTime onward, so a value of 0 means hungry at once.
     */
    fun isHungry(bean: PetInfoBean?): Boolean {
        if (bean == null) {
            return false
        }
        val willHungryTime = bean.willHungryTime
        return System.currentTimeMillis() >= willHungryTime
    }

    fun isDirty(petType: PetType): Boolean {
        return if (isBatheUnlocked) {
            isDirty(getPetInfoBean(petType))
        } else false

    }

    /**
     * Dirty from the stored willDirtyTime onward, so a value of 0 means dirty at once.
     */
    fun isDirty(bean: PetInfoBean?): Boolean {
        if (bean == null) {
            return false
        }
        val willDirtyTime = bean.willDirtyTime
        return System.currentTimeMillis() >= willDirtyTime
    }

    /**
     * Food and bathing both unlock when the user's passLevel reaches 19; each read takes a fresh
     * user snapshot.
     */
    val isFoodUnlocked: Boolean
        get() {
            return GameStorage.getInstance().createUserSnapshot().user.passLevel >= 19
        }

    val isBatheUnlocked: Boolean
        get() = GameStorage.getInstance().createUserSnapshot().user.passLevel>=19


    /**
     * Calls getNeedReceivePetGifts, so checking this can start the gift clock and store newly
     * drawn gifts.
     */
    val isPetGiftFull: Boolean
        get() {
            if (!isFoodUnlocked) {
                return false
            }
            val currNeedReceiveGifts = getNeedReceivePetGifts().gifts

            return currNeedReceiveGifts.size >= 6
        }


    /**
     * True when food is unlocked and petA or petB is hungry or dirty, or when the gift list has
     * reached six; no other pet types are checked.
     */
    fun checkRemind(): Boolean {
        if (!isFoodUnlocked) {
            return false
        }
        if (isHungry(PetType.petA) || isDirty(PetType.petA)) {
            return true
        }
        if (isHungry(PetType.petB) || isDirty(PetType.petB)) {
            return true
        }
        return if (isPetGiftFull) {
            true
        } else false

    }

    /**
     * Raises a pet one level, stopping at 15. It also needs a definition for the current level,
     * otherwise nothing changes. The new level's growth time is loaded and lastPetLevel is set to
     * this pet's new level.
     */
    fun upgrade(bean: PetInfoBean) {
        val currLevel = bean.level
        if (currLevel >= 15) {
            return
        }
        val define = PetDefineReader.getInstance().getPetDefine(bean.petType.code, bean.level)
        if (define != null) {
            bean.level = (bean.level + 1)
            val time = System.currentTimeMillis()
            bean.upgradeTime = (time)
            // Feed and wash times move to now so growth time counts from the upgrade.
            // willHungryTime and willDirtyTime are unchanged, so a pet past those times still
            // counts 0 passed seconds.
            bean.lastFeedTime = (time)
            bean.lastWashTime = (time)
            bean.upgradeDifferSeconds = PetDefineReader.getInstance().getUpgradeSeconds(bean.petType.code, bean.level)
            savePetInfoBean(bean)

            val petSystemBean = getPetSystemBean()
            // Records the level of the pet just upgraded, which getHeadPicFileName uses with
            // petCount.
            petSystemBean.lastPetLevel = (bean.level)
            savePetSystemBean(petSystemBean)
        }
    }

    /**
     * Feeds a stored pet: growth time so far is banked first, then the hungry deadline moves to
     * now plus the food's time in minutes, so a time of 30 adds 1,800,000 ms. The !! throws if the
     * type is not owned.
     */
    fun recodeEat(petType: PetType, foodType: FoodType) {
        val bean = getPetInfoBean(petType)
        // This must run before lastFeedTime changes; updating it first would restart the span and
        // lose the progress made since the last feed or bath.
        bean!!.upgradeDifferSeconds  = getUpgradeDifferSeconds(bean)
        bean.lastFeedTime = (System.currentTimeMillis())
        bean.willHungryTime = (bean.lastFeedTime + foodType.time * 1000 * 60)
        savePetInfoBean(bean)
    }

    /**
     * Bath version of recodeEat: banks growth time, then sets the dirty deadline to now plus the
     * soap's time in minutes. The !! throws if the type is not owned.
     */
    fun recodeBathe(petType: PetType, soapType: SoapType) {
        val bean = getPetInfoBean(petType)
        bean!!.upgradeDifferSeconds  = getUpgradeDifferSeconds(bean)
        bean.lastWashTime = (System.currentTimeMillis())
        bean.willDirtyTime = (bean.lastWashTime + soapType.time * 1000 * 60)
        savePetInfoBean(bean)

    }
}
