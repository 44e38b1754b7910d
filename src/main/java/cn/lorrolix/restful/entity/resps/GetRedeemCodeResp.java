/*
 * Wraps one list reply of RedeemCode rows. The list stays null until set, so callers check it
 * before iterating; toString prints it whole.
 */
package cn.lorrolix.restful.entity.resps;

import java.util.List;
import cn.lorrolix.restful.entity.RedeemCode;

/** List reply of the RedeemCode table. */
public class GetRedeemCodeResp {
    private List<RedeemCode> records;

    public List<RedeemCode> getRecords() { return records; }
    public void setRecords(List<RedeemCode> records) { this.records = records; }

    @Override
    public String toString() {
        return "GetRedeemCodeResp{" + "records=" + records + "}";
    }
}
