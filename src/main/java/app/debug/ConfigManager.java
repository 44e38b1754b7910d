/*
 * Reads config.properties from the internal files once, on first access, into a string map that
 * every later lookup reads. A missing file leaves the map empty, so each key then resolves to
 * null.
 */
package app.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.PropertiesUtils;

import java.io.IOException;
import java.io.Reader;

/**
 * The game's fixed settings (name, store and policy addresses) from config.properties.
 */
public final class ConfigManager {
    private static ConfigManager instance;

    private final ObjectMap<String, String> values = new ObjectMap<>();

    /** Set when a dialog uses this object to hold its confirm button. */
    public com.badlogic.gdx.scenes.scene2d.Actor confirmButton;

    /**
     * Synchronized so the first load runs once. The instance is assigned before the file is read,
     * so after a read error has thrown, later calls return that same object without reading again.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
            FileHandle file = Gdx.files.internal("config.properties");
            if (file.exists()) {
                try (Reader reader = file.reader("UTF-8")) {
                    PropertiesUtils.load(instance.values, reader);
                } catch (IOException e) {
                    throw new RuntimeException("config.properties: " + e.getMessage(), e);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a key the file does not define.
     */
    public String getString(String key) {
        return values.get(key);
    }

    public String getValue(String key) {
        return getString(key);
    }
}
