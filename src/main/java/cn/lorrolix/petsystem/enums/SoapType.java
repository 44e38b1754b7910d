package cn.lorrolix.petsystem.enums;

/** Pet soaps: time is how many minutes one keeps the pet clean; prices are coins for 1, 5 and 10;
 * bubbleImageName, width and height give the foam bubbles it leaves while washing. */
public enum SoapType {
    soap1("soap1", "pet/soap1", "pet/bubble1", 60, 60, 60, 20, 90, 170),
    soap2("soap2", "pet/soap2", "pet/bubble2", 70, 70, 120, 35, 160, 300),
    soap3("soap3", "pet/soap3", "pet/bubble3", 80, 80, 240, 60, 280, 520),
    soap4("soap4", "pet/soap4", "pet/bubble4", 90, 90, 480, 100, 470, 880);

    public final String code;
    public final String imageName;
    public final String bubbleImageName;
    public final int width;
    public final int height;
    public final int time;
    public final int price;
    public final int price5;
    public final int price10;

    SoapType(String code, String imageName, String bubbleImageName, int width, int height, int time,
             int price, int price5, int price10) {
        this.code = code;
        this.imageName = imageName;
        this.bubbleImageName = bubbleImageName;
        this.width = width;
        this.height = height;
        this.time = time;
        this.price = price;
        this.price5 = price5;
        this.price10 = price10;
    }

    public static SoapType getSoapType(String code) {
        for (SoapType t : values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
