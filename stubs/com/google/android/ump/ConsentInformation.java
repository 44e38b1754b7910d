// Stand-in for the User Messaging Platform's ConsentInformation (the real SDK isn't served here): the consent state and its update listeners.
package com.google.android.ump;

public interface ConsentInformation {
    boolean canRequestAds();

    boolean isConsentFormAvailable();

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
