/*
 * Caches one PrefStore per preferences name in a static map. Each lookup method goes through get,
 * so every caller with the same name shares one store.
 */
package app.engine;

import app.prefs.PrefStore;

import java.util.HashMap;
import java.util.Map;

/**
 * One PrefStore per preferences name.
 */
public final class PreferenceFactory {
    private static final Map<String, PrefStore> stores = new HashMap<>();

    /**
     * Synchronized so that concurrent first requests for a name create only one store.
     */
    public static synchronized PrefStore get(String name) {
        PrefStore store = stores.get(name);
        if (store == null) {
            store = new PrefStore(name);
            stores.put(name, store);
        }
        return store;
    }

    public static PrefStore create(String name) { return get(name); }

    public static PrefStore getPrefStore(String name) { return get(name); }

    public static PrefStore getPreferences(String name) { return get(name); }
}
