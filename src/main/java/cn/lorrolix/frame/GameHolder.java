package cn.lorrolix.frame;

/**
 * The running game, for code that has no reference to it.
 */
public final class GameHolder {
    private static VGame game;

    public static void set(VGame game) {
        GameHolder.game = game;
    }

    public static VGame get() {
        return game;
    }
}
