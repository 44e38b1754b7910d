/*
 * Data holder linking one user id to one redeem code id; all three fields are boxed and stay null
 * until set.
 */
package cn.lorrolix.restful.entity;


/** A record in the RedeemHistory table: one user used one redeem code. */
public class RedeemHistory {
    private Integer id;
    private Integer userId;
    /**
     * Holds the id of a RedeemCode record.
     */
    private Integer redeemId;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getUserId() { return userId; }
    public void setUserId(Integer userId) { this.userId = userId; }
    public Integer getRedeemId() { return redeemId; }
    public void setRedeemId(Integer redeemId) { this.redeemId = redeemId; }

    @Override
    public String toString() {
        return "RedeemHistory{" + "id=" + id + ", userId=" + userId + ", redeemId=" + redeemId + "}";
    }
}
