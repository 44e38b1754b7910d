/*
 * Data holder for one player row: identity within a channel, display data, progress, currencies,
 * purchase markers, play counts and booster data. Each field has a plain getter and setter, and
 * toString prints them all. Every field is boxed or a reference, so any of them may be null until
 * set, and callers that unbox the numbers must allow for that.
 */
package cn.lorrolix.restful.entity;

import java.util.Date;

/** A player's record in the SocializeUser table. */
public class SocializeUser {
    /**
     * Boxed, so it stays null until a value is set.
     */
    private Integer id;
    /**
     * channalUserId and channalCode are kept as given, spelling included; renaming them also
     * renames their public accessors.
     */
    private String channalUserId;
    private String channalCode;
    private String username;
    private String displayName;
    private Integer gender;
    /**
     * passLevel and challengeLevel are separate values; nothing here ties one to the other.
     */
    private Integer passLevel;
    private Integer challengeLevel;
    private Integer score;
    /**
     * coin, star and savingCoin are three separate boxed totals. No method here adds to, checks or
     * caps them, so overflow and negative values are left to callers.
     */
    private Integer coin;
    private Integer star;
    private Integer savingCoin;
    /**
     * Only a file name is stored, not the picture itself.
     */
    private String headPicFileName;
    /**
     * removeAd, beginnerPack, vip and crack are Integers rather than booleans, so besides any
     * number they can also hold null.
     */
    private Integer removeAd;
    private Integer beginnerPack;
    private Integer vip;
    private Integer crack;
    /**
     * Kept as text; its format is not checked here.
     */
    private String onlineTime;
    /**
     * The three counters are stored separately, and nothing here keeps totalTimes equal to
     * succTimes plus failTimes.
     */
    private Integer succTimes;
    private Integer failTimes;
    private Integer totalTimes;
    /**
     * Booster data is one opaque string that this class neither parses nor validates.
     */
    private String boosterInfo;
    private Date createdAt;
    private Date updatedAt;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getChannalUserId() { return channalUserId; }
    public void setChannalUserId(String channalUserId) { this.channalUserId = channalUserId; }
    public String getChannalCode() { return channalCode; }
    public void setChannalCode(String channalCode) { this.channalCode = channalCode; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public Integer getGender() { return gender; }
    public void setGender(Integer gender) { this.gender = gender; }
    public Integer getPassLevel() { return passLevel; }
    public void setPassLevel(Integer passLevel) { this.passLevel = passLevel; }
    public Integer getChallengeLevel() { return challengeLevel; }
    public void setChallengeLevel(Integer challengeLevel) { this.challengeLevel = challengeLevel; }
    public Integer getScore() { return score; }
    public void setScore(Integer score) { this.score = score; }
    public Integer getCoin() { return coin; }
    public void setCoin(Integer coin) { this.coin = coin; }
    public Integer getStar() { return star; }
    public void setStar(Integer star) { this.star = star; }
    public Integer getSavingCoin() { return savingCoin; }
    public void setSavingCoin(Integer savingCoin) { this.savingCoin = savingCoin; }
    public String getHeadPicFileName() { return headPicFileName; }
    public void setHeadPicFileName(String headPicFileName) { this.headPicFileName = headPicFileName; }
    public Integer getRemoveAd() { return removeAd; }
    public void setRemoveAd(Integer removeAd) { this.removeAd = removeAd; }
    public Integer getBeginnerPack() { return beginnerPack; }
    public void setBeginnerPack(Integer beginnerPack) { this.beginnerPack = beginnerPack; }
    public Integer getVip() { return vip; }
    public void setVip(Integer vip) { this.vip = vip; }
    public Integer getCrack() { return crack; }
    public void setCrack(Integer crack) { this.crack = crack; }
    public String getOnlineTime() { return onlineTime; }
    public void setOnlineTime(String onlineTime) { this.onlineTime = onlineTime; }
    public Integer getSuccTimes() { return succTimes; }
    public void setSuccTimes(Integer succTimes) { this.succTimes = succTimes; }
    public Integer getFailTimes() { return failTimes; }
    public void setFailTimes(Integer failTimes) { this.failTimes = failTimes; }
    public Integer getTotalTimes() { return totalTimes; }
    public void setTotalTimes(Integer totalTimes) { this.totalTimes = totalTimes; }
    public String getBoosterInfo() { return boosterInfo; }
    public void setBoosterInfo(String boosterInfo) { this.boosterInfo = boosterInfo; }
    public Date getCreatedAt() { return createdAt; }
    public void setCreatedAt(Date createdAt) { this.createdAt = createdAt; }
    public Date getUpdatedAt() { return updatedAt; }
    public void setUpdatedAt(Date updatedAt) { this.updatedAt = updatedAt; }

    @Override
    public String toString() {
        // Prints every field, including the booster string, so one log line can grow long.
        return "SocializeUser{" + "id=" + id + ", channalUserId=" + channalUserId + ", channalCode=" + channalCode + ", username=" + username + ", displayName=" + displayName + ", gender=" + gender + ", passLevel=" + passLevel + ", challengeLevel=" + challengeLevel + ", score=" + score + ", coin=" + coin + ", star=" + star + ", savingCoin=" + savingCoin + ", headPicFileName=" + headPicFileName + ", removeAd=" + removeAd + ", beginnerPack=" + beginnerPack + ", vip=" + vip + ", crack=" + crack + ", onlineTime=" + onlineTime + ", succTimes=" + succTimes + ", failTimes=" + failTimes + ", totalTimes=" + totalTimes + ", boosterInfo=" + boosterInfo + ", createdAt=" + createdAt + ", updatedAt=" + updatedAt + "}";
    }
}
