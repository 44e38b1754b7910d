package cn.lorrolix.pk.core.entity;

/**
 * Boosters of a PK battle: code (also the storage key), images, price, description key; basic is false for the bundle.
 */
public enum BoosterType {
    // The prices are made up: no file of the project gave them.
    boosterEnergy("boosterEnergy", "gamePK/boosterEnergy", "gamePK/boosterEnergyOff", 100, "vpk/pk_booster_description_1", true),
    boosterFreeze("boosterFreeze", "gamePK/boosterFreeze", "gamePK/boosterFreezeOff", 100, "vpk/pk_booster_description_2", true),
    boosterBlackWhite("boosterBlackWhite", "gamePK/boosterBlackWhite", "gamePK/boosterBlackWhiteOff", 100, "vpk/pk_booster_description_3", true),
    boosterRefresh("boosterRefresh", "gamePK/boosterRefresh", "gamePK/boosterRefreshOff", 100, "vpk/pk_booster_description_4", true),
    boosterMagicWand("boosterMagicWand", "gamePK/boosterMagicWand", "gamePK/boosterMagicWandOff", 100, "vpk/pk_booster_description_5", true),
    boosterAll("boosterAll", "gamePK/boosterAll", "gamePK/boosterAll", 1200, "vpk/pk_booster_description_all", false);

    public final String code;
    public final String image;
    public final String imageOff;
    public final int price;
    public final String desc;
    public final boolean basic;

    BoosterType(String code, String image, String imageOff, int price, String desc, boolean basic) {
        this.code = code;
        this.image = image;
        this.imageOff = imageOff;
        this.price = price;
        this.desc = desc;
        this.basic = basic;
    }
}
