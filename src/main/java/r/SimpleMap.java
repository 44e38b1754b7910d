package r;

import java.util.HashMap;

/**
 * A plain map.
 */
public class SimpleMap<K, V> extends HashMap<K, V> {
}
