/*
 * Wraps one list reply of BuildRoom rows. records is null until set, so callers check it before
 * iterating; toString prints the whole list.
 */
package cn.lorrolix.restful.entity.resps;

import java.util.List;
import cn.lorrolix.restful.entity.BuildRoom;

/** List reply of the BuildRoom table. */
public class GetBuildRoomResp {
    private List<BuildRoom> records;

    public List<BuildRoom> getRecords() { return records; }
    public void setRecords(List<BuildRoom> records) { this.records = records; }

    @Override
    public String toString() {
        return "GetBuildRoomResp{" + "records=" + records + "}";
    }
}
