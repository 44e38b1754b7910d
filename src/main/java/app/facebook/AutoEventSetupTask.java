/*
 * Checks whether auto event setup is enabled for the app and stores the answer with the task's
 * timestamp. It stops early when CrashGuard reports j_2 as crashing, when j_2.g.a() is false, when
 * the fetched settings are missing or their i flag is false, or when no advertiser ID is
 * available. Otherwise it sends a Graph request on the "app" path with advertiser_id and fields
 * parameters. It writes the returned boolean and the timestamp into j_2.h and passes that to
 * j_2.a.m. Each normal exit sets j_2.d to false, and any throwable goes to CrashGuard.
 */
package app.facebook;

import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.internal.FetchedAppSettingsManager;

import org.json.JSONObject;

import app.crash.CrashGuard;

public final class AutoEventSetupTask implements Runnable {
    /**
     * Copied into state.d only when the request returns a JSON body.
     */
    public final long timestamp;

    public AutoEventSetupTask(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // This exit leaves j_2.d unchanged, unlike the other early returns.
        if (CrashGuard.isCrashing(com.facebook.j_2.class)) {
            return;
        }
        try {
            if (!com.facebook.j_2.g.a()) {
                com.facebook.j_2.d.set(false);
                return;
            }
            final com.facebook.internal.n_2 settings = FetchedAppSettingsManager.k(com.facebook.c_2.b(), false);
            // A null result from k or a false i flag both end the check without a request.
            if (settings == null || !settings.i) {
                com.facebook.j_2.d.set(false);
                return;
            }
            final com.facebook.internal.a_2 adInfo = com.facebook.internal.a_2.a_3.a(com.facebook.c_2.a());
            // This is null when adInfo is null or when its a() returns null.
            final String advertiserID = (adInfo != null && adInfo.a() != null) ? adInfo.a() : null;
            if (advertiserID == null) {
                com.facebook.j_2.d.set(false);
                return;
            }
            Bundle appSettingsParams = new Bundle();
            appSettingsParams.putString("advertiser_id", advertiserID);
            appSettingsParams.putString("fields", "auto_event_setup_enabled");

            final GraphRequest request = GraphRequest.c_2.g(null, "app", null /* callback */);
            request.d = appSettingsParams;

            // A null JSON body skips the state update, but the flag below is still cleared.
            final JSONObject jsonResponse = request.c().b;
            if (jsonResponse != null) {
                final com.facebook.j_2.a_2 state = com.facebook.j_2.h;
                state.c = jsonResponse.optBoolean("auto_event_setup_enabled", false);
                state.d = timestamp;
                com.facebook.j_2.a.m(state);
            }
            com.facebook.j_2.d.set(false);
        } catch (Throwable t) {
            // On this path j_2.d is not reset to false.
            CrashGuard.handle(com.facebook.j_2.class, t);
        }
    }
}
