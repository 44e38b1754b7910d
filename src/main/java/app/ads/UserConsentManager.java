package app.ads;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zzj;

public final class UserConsentManager {

    /**
     * Set from outside; ConsentUpdateListener reads it without a null check.
     */
    public zzj consentInfo;
    public final Activity activity;

    public UserConsentManager(Activity activity) {
        this.activity = activity;
    }

    public interface ConsentCallback {
    }
}
