package cn.lorrolix.petsystem.enums;

/** Ways to cut a pet's upgrade wait: minutes taken off and the coin price (the first is paid by a video ad). */
public enum SpeedType {
    plus15Min(15, 0),
    plus30Min(30, 20),
    plus1Hour(60, 35),
    plus1Day(1440, 500);

    public final int minutes;
    public final int price;

    SpeedType(int minutes, int price) {
        this.minutes = minutes;
        this.price = price;
    }
}
