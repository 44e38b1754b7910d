/*
 * Wraps the records list of a PetInfo reply. records stays null until set, so an absent list reads
 * as null rather than empty.
 */
package cn.lorrolix.petsystem.restful.resps;

import java.util.List;
import cn.lorrolix.petsystem.restful.entities.PetInfo;

/** List reply of the PetInfo table. */
public class GetPetInfoResp {
    private List<PetInfo> records;

    public List<PetInfo> getRecords() { return records; }
    public void setRecords(List<PetInfo> records) { this.records = records; }

    @Override
    public String toString() {
        return "GetPetInfoResp{" + "records=" + records + "}";
    }
}
