/*
 * Wraps one list reply of RemoteConfig rows. records stays null until set, so check it before
 * iterating; toString prints the whole list.
 */
package cn.lorrolix.restful.entity.resps;

import java.util.List;
import cn.lorrolix.restful.entity.RemoteConfig;

/** List reply of the RemoteConfig table. */
public class GetRemoteConfigResp {
    private List<RemoteConfig> records;

    public List<RemoteConfig> getRecords() { return records; }
    public void setRecords(List<RemoteConfig> records) { this.records = records; }

    @Override
    public String toString() {
        return "GetRemoteConfigResp{" + "records=" + records + "}";
    }
}
