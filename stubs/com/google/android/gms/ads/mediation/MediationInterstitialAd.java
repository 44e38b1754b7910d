// Stand-in for Google Mobile Ads' MediationInterstitialAd (the real SDK isn't served here): an interstitial loaded by a mediation adapter.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAd {
}
