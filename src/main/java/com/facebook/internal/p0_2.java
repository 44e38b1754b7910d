package com.facebook.internal;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Helpers of the social SDK: JSON objects as string maps, and whether data processing is
 * restricted for this user.
 */
public final class p0_2 {
    public static volatile boolean dataProcessingRestricted;

    /** Every key with its value as text. */
    public static HashMap<String, String> j(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    public static boolean y() {
        return dataProcessingRestricted;
    }
}
