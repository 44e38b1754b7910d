package com.facebook;

import android.content.Context;

/**
 * The initialized social SDK: its app context and app id. a stays null until the SDK is set up.
 */
public final class c_2 {
    public static c_2 a;

    public final Context context;
    public final String applicationId;

    public c_2(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    public static Context a() {
        return a == null ? null : a.context;
    }

    public static String b() {
        return a == null ? null : a.applicationId;
    }
}
