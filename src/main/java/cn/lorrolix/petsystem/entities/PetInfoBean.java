/*
 * Keeps one owned pet in memory with a typed PetType, while the server record PetInfo stores the
 * type as a code string. The other fields match PetInfo one to one. The class only has unchecked
 * getters and setters, so any conversion between the two shapes must happen elsewhere.
 */
package cn.lorrolix.petsystem.entities;

import cn.lorrolix.petsystem.enums.PetType;

/** Local state of one owned pet; times are epoch milliseconds, upgradeDifferSeconds is what is left to the next level. */
public class PetInfoBean {
    /**
     * Boxed, so it can be null. PetSubmitHelper treats a null or non-positive id on the matching
     * PetInfo as a row not yet saved.
     */
    private Integer id;
    private Integer userId;
    private String name;
    /**
     * Null until set. PetType.getPetType(String) returns null for an unknown code, so a converted
     * value can be null too.
     */
    private PetType petType;
    private int level;
    private long lastFeedTime;
    private long lastWashTime;
    private long willHungryTime;
    private long willDirtyTime;
    private long upgradeTime;
    /**
     * A count of seconds, not a moment like upgradeTime. As an int it holds at most 2147483647
     * seconds, about 68 years.
     */
    private int upgradeDifferSeconds;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getUserId() { return userId; }
    public void setUserId(Integer userId) { this.userId = userId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public PetType getPetType() { return petType; }
    public void setPetType(PetType petType) { this.petType = petType; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public long getLastFeedTime() { return lastFeedTime; }
    public void setLastFeedTime(long lastFeedTime) { this.lastFeedTime = lastFeedTime; }
    public long getLastWashTime() { return lastWashTime; }
    public void setLastWashTime(long lastWashTime) { this.lastWashTime = lastWashTime; }
    public long getWillHungryTime() { return willHungryTime; }
    public void setWillHungryTime(long willHungryTime) { this.willHungryTime = willHungryTime; }
    public long getWillDirtyTime() { return willDirtyTime; }
    public void setWillDirtyTime(long willDirtyTime) { this.willDirtyTime = willDirtyTime; }
    public long getUpgradeTime() { return upgradeTime; }
    public void setUpgradeTime(long upgradeTime) { this.upgradeTime = upgradeTime; }
    public int getUpgradeDifferSeconds() { return upgradeDifferSeconds; }
    public void setUpgradeDifferSeconds(int upgradeDifferSeconds) { this.upgradeDifferSeconds = upgradeDifferSeconds; }
}
