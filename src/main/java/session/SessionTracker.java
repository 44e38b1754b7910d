package session;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The restricted events (entries) and restricted event parameters (extraEntries) from the app's
 * settings; tracking is on once any are known.
 */
public final class SessionTracker {
    public static final SessionTracker instance = new SessionTracker();
    public static boolean enabled;
    public static final Set<String> entries = new HashSet<>();
    public static final Set<String> extraEntries = new HashSet<>();

    /** Reads the settings: a plain name is a restricted event, an object's keys restricted parameters. */
    public void applySettings(JSONArray settings) {
        if (settings == null) {
            return;
        }
        entries.clear();
        extraEntries.clear();
        for (int i = 0; i < settings.length(); i++) {
            Object item = settings.opt(i);
            if (item instanceof JSONObject) {
                for (Iterator<String> keys = ((JSONObject) item).keys(); keys.hasNext(); ) {
                    extraEntries.add(keys.next());
                }
            } else if (item != null) {
                entries.add(item.toString());
            }
        }
    }
}
