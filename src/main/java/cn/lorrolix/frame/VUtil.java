/*
 * Reads typed values from a screen's context map, giving the default when the map is null or has
 * no value for the key.
 */
package cn.lorrolix.frame;

import java.util.Map;

/** Typed reads from a screen's context map, with a default when the key is absent. */
public final class VUtil {
    private VUtil() {
    }

    public static boolean getBooleanValue(Map<String, ?> map, String key, boolean defaultValue) {
        Object object = map == null ? null : map.get(key);
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other present
        // value gives false, not the default.
        return object != null ? Boolean.parseBoolean(object.toString()) : defaultValue;
    }

    public static int getIntValue(Map<String, ?> map, String key, int defaultValue) {
        Object object = map == null ? null : map.get(key);
        // Parsing uses toString, so a stored Integer 3 and a String "3" both give 3; other text
        // throws NumberFormatException.
        return object != null ? Integer.parseInt(object.toString()) : defaultValue;
    }

    public static String getStringValue(Map<String, ?> map, String key, String defaultValue) {
        Object object = map == null ? null : map.get(key);
        return object != null ? object.toString() : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getObjectValue(Map<String, ?> map, String key, T defaultValue, Class<T> clz) {
        Object object = map == null ? null : map.get(key);
        // The cast is unchecked, so a value of another type is not caught here.
        return object != null ? (T) object : defaultValue;
    }
}
