package cn.lorrolix.entities;

/**
 * Boosters of a normal level: code (also the storage key), name key, image, prices for 1/5/10 and the level that unlocks it.
 */
public enum BoosterType {
    // The prices and unlock levels are made up: no file of the project gave them.
    boosterRemoveOne("boosterRemoveOne", "vgame/booster_removeOne", "interface/rewardBoosterRemoveOne", 60, 280, 500, 6),
    boosterBomb("boosterBomb", "vgame/booster_bomb", "interface/rewardBoosterBomb", 90, 420, 750, 9),
    boosterCross("boosterCross", "vgame/booster_cross", "interface/rewardBoosterCross", 120, 560, 1000, 12);

    public final String code;
    public final String name;
    public final String image;
    public final int price;
    public final int price5;
    public final int price10;
    private final int unlockedLevel;

    BoosterType(String code, String name, String image, int price, int price5, int price10, int unlockedLevel) {
        this.code = code;
        this.name = name;
        this.image = image;
        this.price = price;
        this.price5 = price5;
        this.price10 = price10;
        this.unlockedLevel = unlockedLevel;
    }

    public int getUnlockedLevel() {
        return unlockedLevel;
    }
}
