package flags;

/** While blocked is set, the board shows no move hints. */
public final class HintBlocker {
    public static boolean blocked;

    private HintBlocker() {
    }
}
