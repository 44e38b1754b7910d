// Stand-in for the Facebook SDK's FetchedAppSettingsManager (the real SDK isn't served here): app settings come from a server that isn't reachable, so none are ever fetched.
package com.facebook.internal;

public final class FetchedAppSettingsManager {
    private FetchedAppSettingsManager() {
    }

    /** The settings fetched for the app: null, as no fetch can succeed here. */
    public static <T> T k(String applicationId, boolean forceRequery) {
        return null;
    }
}
