package android.support.v4.media;

/** String joining helpers: e(n, prefix) is prefix + n, f(a, b) is a + b. */
public final class a_2 {

    public static String e(int value, String prefix) {
        return prefix + value;
    }

    public static String f(String first, String second) {
        return first + second;
    }
}
