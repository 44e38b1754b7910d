package app.debug;

/**
 * Arithmetic for progressions.
 */
public final class ProgressionUtils {
    private ProgressionUtils() {
    }

    /**
     * The last value a progression from start toward end with the given non-zero step reaches.
     */
    public static int lastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - differenceModulo(end, start, step);
        } else if (step < 0) {
            return start <= end ? end : end + differenceModulo(start, end, -step);
        }
        throw new IllegalArgumentException("Step is zero.");
    }

    private static int differenceModulo(int a, int b, int c) {
        return Math.floorMod(Math.floorMod(a, c) - Math.floorMod(b, c), c);
    }
}
