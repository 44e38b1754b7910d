// Stand-in for the User Messaging Platform's ConsentForm (the real SDK isn't served here): told when a consent form closes.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
