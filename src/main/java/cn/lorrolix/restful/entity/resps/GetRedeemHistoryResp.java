/*
 * Wraps one list reply of RedeemHistory rows. records is null until set, so check it before
 * iterating; toString prints every row in it.
 */
package cn.lorrolix.restful.entity.resps;

import java.util.List;
import cn.lorrolix.restful.entity.RedeemHistory;

/** List reply of the RedeemHistory table. */
public class GetRedeemHistoryResp {
    private List<RedeemHistory> records;

    public List<RedeemHistory> getRecords() { return records; }
    public void setRecords(List<RedeemHistory> records) { this.records = records; }

    @Override
    public String toString() {
        return "GetRedeemHistoryResp{" + "records=" + records + "}";
    }
}
