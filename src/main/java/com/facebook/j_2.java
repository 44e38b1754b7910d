package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The user's settings for the social SDK: each has a default, may be overridden, and is kept in
 * the SDK's preferences with the time it was set.
 */
public final class j_2 {

    /** One setting: its key, default, set value and when it was set. */
    public static final class a_2 {
        public final String key;
        public final boolean defaultValue;
        public Boolean value;
        public boolean c;
        public long d;

        public a_2(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        /** The set value, or the default while none is set. */
        public boolean a() {
            return value != null ? value : defaultValue;
        }
    }

    /** Where the settings are kept. */
    public static final class Store {
        private SharedPreferences prefs() {
            Context context = c_2.a();
            return context == null ? null : context.getSharedPreferences("com.facebook.sdk.USER_SETTINGS", Context.MODE_PRIVATE);
        }

        /** Saves the setting's value c with its time d and makes c its value. */
        public void m(a_2 setting) {
            setting.value = setting.c;
            SharedPreferences prefs = prefs();
            if (prefs == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("value", setting.c);
                json.put("last_timestamp", setting.d);
                prefs.edit().putString(setting.key, json.toString()).apply();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static final Store a = new Store();
    /** Whether a check of the codeless setup is running. */
    public static final AtomicBoolean d = new AtomicBoolean(false);
    /** Automatic logging of app events. */
    public static final a_2 g = new a_2("com.facebook.sdk.AutoLogAppEventsEnabled", true);
    /** Codeless event setup. */
    public static final a_2 h = new a_2("auto_event_setup_enabled", false);

    /** Whether app events are logged automatically. */
    public static boolean c() {
        return g.a();
    }
}
