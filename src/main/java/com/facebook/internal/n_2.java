package com.facebook.internal;

import org.json.JSONArray;

/** Settings fetched for the app from the social SDK's server. */
public final class n_2 {
    /** Whether codeless event setup is on for the app. */
    public boolean i;
    /** Parameters to keep out of logged events. */
    public JSONArray p;
    /** Events and event parameters whose tracking is restricted. */
    public JSONArray t;
    /** The restrictive event parameter rules, as JSON text. */
    public String n;
}
