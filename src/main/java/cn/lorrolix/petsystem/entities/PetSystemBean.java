/*
 * Holds the player's pet totals in memory, with foods and soaps as maps where PetSystem keeps them
 * as strings. Both maps start empty rather than null, so counts can be read and added before
 * anything is loaded. setFoods and setSoaps store whatever map they are given, including null.
 */
package cn.lorrolix.petsystem.entities;

import java.util.HashMap;
import java.util.Map;

/** Local pet totals of the player; foods and soaps map an item code to how many are held. */
public class PetSystemBean {
    private Integer id;
    private Integer userId;
    private Integer happyValue;
    private Integer petCount;
    private Integer lastPetLevel;
    /**
     * Keyed by item code, such as FoodType.code "food1". For a missing key, get returns null, not
     * 0.
     */
    private Map<String, Integer> foods = new HashMap<>();
    private Map<String, Integer> soaps = new HashMap<>();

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
    public Map<String, Integer> getFoods() { return foods; }
    public void setFoods(Map<String, Integer> foods) { this.foods = foods; }
    public Map<String, Integer> getSoaps() { return soaps; }
    public void setSoaps(Map<String, Integer> soaps) { this.soaps = soaps; }
}
