/*
 * Lists the reward kinds. Each constant carries a short code string, an image path in image and a
 * second image path in flyImage. The coin and both life rewards use a different flyImage from
 * their image, while the three boosters repeat the same path.
 */
package cn.lorrolix.reward;

public enum RewardType {
    coin("coin", "interface/rewardCoin", "interface/coin"),
    boosterA("A", "interface/rewardBoosterRemoveOne", "interface/rewardBoosterRemoveOne"),
    boosterB("B", "interface/rewardBoosterBomb", "interface/rewardBoosterBomb"),
    boosterC("C", "interface/rewardBoosterCross", "interface/rewardBoosterCross"),
    unlimitedLife30Min("L30", "interface/rewardUnlimitedLife30Min", "interface/life"),
    unlimitedLife60Min("L60", "interface/rewardUnlimitedLife60Min", "interface/life");

    private RewardType(String code, String image, String flyImage) {
        this.code = code;
        this.image = image;
        this.flyImage = flyImage;
    }

    /**
     * Public and not final, so any caller can overwrite a constant's code, image or flyImage.
     */
    public String code;

    public String image;

    public String flyImage;

}
