package platform;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends named events, with an optional string parameter, to Firebase Analytics.
 */
public class FirebaseAnalyticsWrapper {
    public FirebaseAnalytics firebaseAnalytics;

    public void logEvent(String name, String param, String value) {
        Bundle bundle = new Bundle();
        if (param != null) bundle.putString(param, value);
        firebaseAnalytics.logEvent(name, bundle);
    }
}
