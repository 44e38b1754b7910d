/*
 * Turns an int into its decimal text, such as -42 into "-42".
 */
package cn.lorrolix.jigsaw.utils;

/** Text helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    public static String fromInt(int value) {
        return String.valueOf(value);
    }
}
