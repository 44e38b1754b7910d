/*
 * Carries the user's pet totals as one server row, with foods and soaps held as strings where
 * PetSystemBean holds code-to-count maps. PetSubmitHelper sets userId and chooses update or save
 * by id. After a save it writes the server's id back here.
 */
package cn.lorrolix.petsystem.restful.entities;


/** A record in the PetSystem table: a user's pet totals, foods and soaps as code:count lists. */
public class PetSystem {
    private Integer id;
    private Integer userId;
    private Integer happyValue;
    private Integer petCount;
    private Integer lastPetLevel;
    /**
     * Counts held as code:count entries, such as food1:3. This class does not convert them to or
     * from PetSystemBean's map.
     */
    private String foods;
    private String soaps;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getUserId() { return userId; }
    public void setUserId(Integer userId) { this.userId = userId; }
    public Integer getHappyValue() { return happyValue; }
    public void setHappyValue(Integer happyValue) { this.happyValue = happyValue; }
    public Integer getPetCount() { return petCount; }
    public void setPetCount(Integer petCount) { this.petCount = petCount; }
    public Integer getLastPetLevel() { return lastPetLevel; }
    public void setLastPetLevel(Integer lastPetLevel) { this.lastPetLevel = lastPetLevel; }
    public String getFoods() { return foods; }
    public void setFoods(String foods) { this.foods = foods; }
    public String getSoaps() { return soaps; }
    public void setSoaps(String soaps) { this.soaps = soaps; }

    @Override
    public String toString() {
        return "PetSystem{" + "id=" + id + ", userId=" + userId + ", happyValue=" + happyValue + ", petCount=" + petCount + ", lastPetLevel=" + lastPetLevel + ", foods=" + foods + ", soaps=" + soaps + "}";
    }
}
