package androidx.activity.result;

import java.util.Collection;
import java.util.Collections;

/**
 * String building helpers: message builders and capacity sums.
 */
public final class c_2 {

    /** a + x + b + y + c, left open for more appends. */
    public static StringBuilder f(String a, int x, String b, String c, int y) {
        return new StringBuilder(a).append(x).append(b).append(y).append(c);
    }

    public static StringBuilder g(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /** Length plus the text's length, as a StringBuilder capacity. */
    public static int d(int length, String text) {
        return length + String.valueOf(text).length();
    }

    public static void i(Collection<String> target, String... items) {
        Collections.addAll(target, items);
    }
}
