// Stand-in for Google Mobile Ads' MediationAdLoadCallback (the real SDK isn't served here): a mediation adapter reports its loaded ad or failure.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT mediationAd);

    void onFailure(AdError adError);

    void onFailure(String errorMessage);
}
