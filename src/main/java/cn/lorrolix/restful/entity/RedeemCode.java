/*
 * Data holder for one redeem code row, with its two 0 or 1 flags, a time window and a coin reward.
 * Every field but coin is boxed and starts as null.
 */
package cn.lorrolix.restful.entity;


/** A record in the RedeemCode table; valid and isPublic are 0 or 1, times use yyyy-MM-dd HH:mm:ss, coin is the reward. */
public class RedeemCode {
    private Integer id;
    private Integer valid;
    private Integer isPublic;
    /**
     * Start and end stay as text in the format the class comment gives; nothing here parses or
     * compares them.
     */
    private String startTime;
    private String endTime;
    /**
     * A primitive int with only a getter, so it reads 0 unless the field is filled some way other
     * than a setter.
     */
    private int coin;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getValid() { return valid; }
    public void setValid(Integer valid) { this.valid = valid; }
    public Integer getIsPublic() { return isPublic; }
    public void setIsPublic(Integer isPublic) { this.isPublic = isPublic; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public int getCoin() { return coin; }

    @Override
    public String toString() {
        return "RedeemCode{" + "id=" + id + ", valid=" + valid + ", isPublic=" + isPublic + ", startTime=" + startTime + ", endTime=" + endTime + ", coin=" + coin + "}";
    }
}
