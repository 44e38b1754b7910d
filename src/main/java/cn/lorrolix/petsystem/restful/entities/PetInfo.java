/*
 * Carries one pet row as the server sends and stores it, with the pet type as a plain code string
 * rather than a PetType. PetSubmitHelper fills userId from the logged-in user and chooses between
 * update and save by id, so id ties a local pet to its server row. toString prints every field and
 * feeds PetSubmitHelper's debug log.
 */
package cn.lorrolix.petsystem.restful.entities;

/** A record in the PetInfo table: one pet of a user, its level and its feed, wash and upgrade times. */
public class PetInfo {
    /**
     * Null, 0 or below means there is no server row yet. After a successful save, PetSubmitHelper
     * writes the id returned by the server here.
     */
    private Integer id;
    private Integer userId;
    private String name;
    /**
     * The pet type code, such as "petA". PetType.getPetType(String) turns it back into the enum
     * and returns null for an unknown code.
     */
    private String type;
    private int level;
    private long lastFeedTime;
    private long lastWashTime;
    private long willHungryTime;
    private long willDirtyTime;
    /**
     * Seconds left to the next level, held as an int count rather than a moment like upgradeTime.
     */
    private int upgradeDifferSeconds;
    private long upgradeTime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getUserId() { return userId; }
    public void setUserId(Integer userId) { this.userId = userId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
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
    public int getUpgradeDifferSeconds() { return upgradeDifferSeconds; }
    public void setUpgradeDifferSeconds(int upgradeDifferSeconds) { this.upgradeDifferSeconds = upgradeDifferSeconds; }
    public long getUpgradeTime() { return upgradeTime; }
    public void setUpgradeTime(long upgradeTime) { this.upgradeTime = upgradeTime; }

    @Override
    public String toString() {
        return "PetInfo{" + "id=" + id + ", userId=" + userId + ", name=" + name + ", type=" + type + ", level=" + level
                + ", lastFeedTime=" + lastFeedTime + ", lastWashTime=" + lastWashTime + ", willHungryTime=" + willHungryTime
                + ", willDirtyTime=" + willDirtyTime + ", upgradeDifferSeconds=" + upgradeDifferSeconds + ", upgradeTime=" + upgradeTime + "}";
    }
}
