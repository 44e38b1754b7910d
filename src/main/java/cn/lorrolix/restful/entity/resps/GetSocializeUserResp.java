/*
 * Wraps one list reply of SocializeUser rows. records is null until set, so check before
 * iterating; toString prints each row with all its fields.
 */
package cn.lorrolix.restful.entity.resps;

import java.util.List;
import cn.lorrolix.restful.entity.SocializeUser;

/** List reply of the SocializeUser table. */
public class GetSocializeUserResp {
    private List<SocializeUser> records;

    public List<SocializeUser> getRecords() { return records; }
    public void setRecords(List<SocializeUser> records) { this.records = records; }

    @Override
    public String toString() {
        return "GetSocializeUserResp{" + "records=" + records + "}";
    }
}
