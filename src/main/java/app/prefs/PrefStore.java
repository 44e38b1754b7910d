/*
 * Wraps one libGDX preferences file, opened by name on first access and then reused. Writes change
 * only the in-memory values unless their apply flag is true or apply or flush is called later. The
 * many alias methods all funnel into a few get and put methods.
 */
package app.prefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * A named libGDX preferences file. Getters take (default, key) for numbers and (key, default) for
 * text and flags; a true apply flag writes the file at once.
 */
public class PrefStore {
    public final String name;
    private Preferences prefs;

    public PrefStore(String name) {
        this.name = name;
    }

    private Preferences prefs() {
        // The file is opened lazily, so the store can be built before Gdx.app exists as long as no
        // value is read or written until then.
        if (prefs == null) prefs = Gdx.app.getPreferences(name);
        return prefs;
    }

    public int getInt(int defValue, String key) { return prefs().getInteger(key, defValue); }

    public int getInteger(int defValue, String key) { return getInt(defValue, key); }

    public long getLong(long defValue, String key) { return prefs().getLong(key, defValue); }

    /** The stored value as text, whatever type it was put as. */
    public String getString(String key, String defValue) {
        // This reads the raw map, so a value put as the int 5 comes back as "5" rather than the
        // default.
        Object value = prefs().get().get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public String getString(String key) { return getString(key, null); }

    public boolean getBoolean(String key, boolean defValue) { return prefs().getBoolean(key, defValue); }

    public void putInt(String key, int value, boolean apply) {
        prefs().putInteger(key, value);
        if (apply) apply();
    }

    public void putInteger(String key, int value, boolean apply) { putInt(key, value, apply); }

    public void setInt(String key, int value, boolean apply) { putInt(key, value, apply); }

    public void setInteger(String key, int value, boolean apply) { putInt(key, value, apply); }

    /**
     * A missing key counts as 0, so adding 3 gives 3; the sum wraps on int overflow.
     */
    public void addInt(String key, int delta, boolean apply) { putInt(key, getInt(0, key) + delta, apply); }

    /**
     * Unlike the other setters, the apply flag comes first here.
     */
    public void putLong(boolean apply, String key, long value) {
        prefs().putLong(key, value);
        if (apply) apply();
    }

    public void setLong(boolean apply, String key, long value) { putLong(apply, key, value); }

    public void putString(String key, String value, boolean apply) {
        prefs().putString(key, value);
        if (apply) apply();
    }

    public void setString(String key, String value, boolean apply) { putString(key, value, apply); }

    public void putBoolean(String key, boolean value, boolean apply) {
        prefs().putBoolean(key, value);
        if (apply) apply();
    }

    public void setBoolean(String key, boolean value, boolean apply) { putBoolean(key, value, apply); }

    public void apply() { prefs().flush(); }

    public void flush() { apply(); }
}
