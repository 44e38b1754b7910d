/*
 * Holds the configuration of one level, filled through setters and read through getters. It covers
 * board size, star scores, element and partner chances, per-cell layer data, camera stops, pass
 * conditions, and flags such as daily challenge, unlimited life and win streak. Per-cell data
 * lives in dataMap, which maps each GridPoint2 to a name-to-value map and is read by getContext
 * and getLayerValue. Getters return the stored objects themselves, so a caller that changes a
 * returned map, list or array changes this definition. Several fields start null and can only be
 * used after their setter runs.
 */
package cn.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelDataDefinition implements Serializable {
    /**
     * Java serialization compares this value with the one in a stream, so changing it makes data
     * written earlier fail to read with InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    //关卡编号
    private int level;
    private int sizeX;
    private int sizeY;
    //星级分数配置
    private int[] starScores;
    //元素出现的几率
    private Map<String,Integer> elementChance=new HashMap<String, Integer>();
    //基本元素出现的几率
    private Map<String,Integer> basicElementChance=new HashMap<String, Integer>();
    private Partner partner;
    //候选伙伴
    private Map<String,Integer> candidatePartners=new HashMap<String, Integer>();
    //boss出现错碎片的几率
    private Map<String ,Integer> bossBadChance;
    //boss出现错碎片的总次数
    private int bossBadCount;
    private int bossBeatTimes;
    //上下文数据
    private Map<GridPoint2, Map<String, String>> dataMap = new HashMap<GridPoint2, Map<String, String>>();
    //拍屏点
    private List<CameraTarget> cameraTargets;
    //通关条件
    private PassCondition passCondition;
    //层列表
    private List<String> layerNames;
    //下落的定向棋子
    private String dropDirect;
    //默认伙伴
    private String defaultPartner;
    //是否为每日关卡
    private boolean dailyChallenge;
    //是否允许无限生命
    private boolean unlimitedLife;
    //预加步数
    private int preAddMoves;
    //是否允许连赢配置
    private boolean winStreak;
    //最大连赢级数
    private int winStreakLevels;
    private Map<String,String> propertyMap;
    // 记录数据被修改前的原始数据
    private LevelDataOriginalInfo originalInfo;

    /**
     * elementChance and basicElementChance have no setters, so they can only be filled through the
     * maps their getters return.
     */
    public Map<String, Integer> getBasicElementChance() {
        return basicElementChance;
    }

    public Map<String, Integer> getBossBadChance() {
        return bossBadChance;
    }

    public int getBossBadCount() {
        return bossBadCount;
    }

    public int getBossBeatTimes() {
        return bossBeatTimes;
    }

    public List<CameraTarget> getCameraTargets() {
        return cameraTargets;
    }

    public Map<String, Integer> getCandidatePartners() {
        return candidatePartners;
    }

    public Map<String, String> getContext(int x, int y) {
        // Returns the cell's live map, or null when (x, y) has no entry.
        return dataMap.get(new GridPoint2(x, y));
    }

    public Map<GridPoint2, Map<String, String>> getDataMap() {
        return dataMap;
    }

    public String getDefaultPartner() {
        return defaultPartner;
    }

    public String getDropDirect() {
        return dropDirect;
    }

    public Map<String, Integer> getElementChance() {
        return elementChance;
    }

    public List<String> getLayerNames() {
        return layerNames;
    }

    public String getLayerValue(int x, int y, String name) {
        // Suppose dataMap maps (2, 3) to a map whose key "ice" holds "1". Then getLayerValue(2, 3,
        // "ice") returns "1", while a cell with no entry or a missing name returns null.
        Map<String, String> props = dataMap.get(new GridPoint2(x, y));
        if (props != null) {
            return props.get(name);
        }
        return null;
    }

    public int getLevel() {
        return level;
    }

    public LevelDataOriginalInfo getOriginalInfo() {
        return originalInfo;
    }

    public Partner getPartner() {
        return partner;
    }

    public PassCondition getPassCondition() {
        return passCondition;
    }

    public int getPreAddMoves() {
        return preAddMoves;
    }

    /**
     * propertyMap has no initial value, so this throws NullPointerException until setPropertyMap
     * has stored a map.
     */
    public String getProperty(String key) {return propertyMap.get(key);}

    public Map<String, String> getPropertyMap() {return propertyMap;}

    public int getSizeX() {
        return sizeX;
    }

    public int getSizeY() {
        return sizeY;
    }

    public int[] getStarScores() {
        return starScores;
    }

    public int getWinStreakLevels() {
        return winStreakLevels;
    }

    public boolean hasLayer(String layer) {
        // layerNames starts null, so this method and hasLayerByPrefix throw NullPointerException
        // until setLayerNames runs. Names here must match exactly.
        return layerNames.contains(layer);
    }

    public boolean hasLayerByPrefix(String layer) {
        // Returns true at the first name that starts with the given text. With layers "ice_1" and
        // "grass", "ice" gives true and "sand" gives false, and an empty list gives false.
        for (String layerName : layerNames) {
            if (layerName.startsWith(layer))
                return true;
        }
        return false;
    }

    public boolean hasPartner(String partnerType) {
        // When partner is set, its role must be non-null or this throws. Matching is exact and
        // case-sensitive.
        return partner != null && partner.role.equals(partnerType);
    }

    public boolean isDailyChallenge() {
        return dailyChallenge;
    }

    public boolean isUnlimitedLife() {
        return unlimitedLife;
    }

    public boolean isWinStreak() {
        return winStreak;
    }

    public void setBossBadChance(Map<String, Integer> bossBadChance) {
        this.bossBadChance = bossBadChance;
    }

    public void setBossBadCount(int bossBadCount) {
        this.bossBadCount = bossBadCount;
    }


    public void setBossBeatTimes(int bossBeatTimes) {
        this.bossBeatTimes = bossBeatTimes;
    }

    public void setCameraTargets(List<CameraTarget> cameraTargets) {
        this.cameraTargets = cameraTargets;
    }

    public void setCandidatePartners(Map<String, Integer> candidatePartners) {
        this.candidatePartners = candidatePartners;
    }

    public void setDailyChallenge(boolean dailyChallenge) {
        this.dailyChallenge = dailyChallenge;
    }

    /**
     * Storing null here makes getContext and getLayerValue throw NullPointerException.
     */
    public void setDataMap(Map<GridPoint2, Map<String, String>> dataMap) {
        this.dataMap = dataMap;
    }

    public void setDefaultPartner(String defaultPartner) {
        this.defaultPartner = defaultPartner;
    }

    public void setDropDirect(String dropDirect) {
        this.dropDirect = dropDirect;
    }

    public void setLayerNames(List<String> layerNames) {
        this.layerNames = layerNames;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOriginalInfo(LevelDataOriginalInfo originalInfo) {
        this.originalInfo = originalInfo;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    public void setPassCondition(PassCondition passCondition) {
        this.passCondition = passCondition;
    }

    public void setPreAddMoves(int preAddMoves) {
        this.preAddMoves = preAddMoves;
    }

    public void setPropertyMap(Map<String, String> propertyMap) {
        this.propertyMap = propertyMap;
    }

    public void setSizeX(int sizeX) {
        this.sizeX = sizeX;
    }

    public void setSizeY(int sizeY) {
        this.sizeY = sizeY;
    }

    public void setStarScores(int[] starScores) {
        this.starScores = starScores;
    }

    public void setUnlimitedLife(boolean unlimitedLife) {
        this.unlimitedLife = unlimitedLife;
    }

    public void setWinStreak(boolean winStreak) {
        this.winStreak = winStreak;
    }

    public void setWinStreakLevels(int winStreakLevels) {
        this.winStreakLevels = winStreakLevels;
    }

    @Override
    public String toString() {
        // basicElementChance, candidatePartners, defaultPartner and propertyMap are not printed.
        // starScores goes through Arrays.toString, which prints its values or null.
        return "LevelDataDefinition{" +
                "level=" + level +
                ", sizeX=" + sizeX +
                ", sizeY=" + sizeY +
                ", starScores=" + Arrays.toString(starScores) +
                ", elementChance=" + elementChance +
                ", partner=" + partner +
                ", bossBadChance=" + bossBadChance +
                ", bossBadCount=" + bossBadCount +
                ", bossBeatTimes=" + bossBeatTimes +
                ", dataMap=" + dataMap +
                ", cameraTargets=" + cameraTargets +
                ", passCondition=" + passCondition +
                ", layerNames=" + layerNames +
                ", dropDirect='" + dropDirect + '\'' +
                ", dailyChallenge=" + dailyChallenge +
                ", unlimitedLife=" + unlimitedLife +
                ", preAddMoves=" + preAddMoves +
                ", winStreak=" + winStreak +
                ", winStreakLevels=" + winStreakLevels +
                ", originalInfo=" + originalInfo +
                '}';
    }
}
