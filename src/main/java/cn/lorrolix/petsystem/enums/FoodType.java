/*
 * A fixed table of four pet foods, each with a lookup code, an image name, a fed time and three
 * prices. getFoodType finds a constant by code with a linear scan.
 */
package cn.lorrolix.petsystem.enums;

/** Pet foods: time is how many minutes one keeps the pet fed; prices are coins for 1, 5 and 10. */
public enum FoodType {
    food1("food1", "pet/food1", 60, 20, 90, 170),
    food2("food2", "pet/food2", 120, 35, 160, 300),
    food3("food3", "pet/food3", 240, 60, 280, 520),
    food4("food4", "pet/food4", 480, 100, 470, 880);

    public final String code;
    public final String imageName;
    public final int time;
    public final int price;
    public final int price5;
    public final int price10;

    FoodType(String code, String imageName, int time, int price, int price5, int price10) {
        this.code = code;
        this.imageName = imageName;
        this.time = time;
        this.price = price;
        this.price5 = price5;
        this.price10 = price10;
    }

    /**
     * Returns null when no code matches, and for a null argument, because equals on a non-null
     * code is false for null.
     */
    public static FoodType getFoodType(String code) {
        for (FoodType t : values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
