/*
 * Holds the activity and the ConsentInformation that ConsentUpdateListener reads; consentInfo is
 * assigned outside the constructor.
 */
package app.ads;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

public final class UserConsentManager {

    public ConsentInformation consentInfo;
    public final Activity activity;

    public UserConsentManager(Activity activity) {
        this.activity = activity;
    }

    public interface ConsentCallback {
    }
}
