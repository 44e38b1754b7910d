/*
 * Wraps the records list of a PetSystem reply. records stays null until set, so an absent list
 * reads as null rather than empty.
 */
package cn.lorrolix.petsystem.restful.resps;

import java.util.List;
import cn.lorrolix.petsystem.restful.entities.PetSystem;

/** List reply of the PetSystem table. */
public class GetPetSystemResp {
    private List<PetSystem> records;

    public List<PetSystem> getRecords() { return records; }
    public void setRecords(List<PetSystem> records) { this.records = records; }

    @Override
    public String toString() {
        return "GetPetSystemResp{" + "records=" + records + "}";
    }
}
