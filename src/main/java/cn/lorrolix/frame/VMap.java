package cn.lorrolix.frame;

import java.util.HashMap;

/** A HashMap whose set returns the map, for building screen context maps in one line. */
public class VMap<K, V> extends HashMap<K, V> {
    public VMap<K, V> set(K key, V value) {
        put(key, value);
        return this;
    }
}
