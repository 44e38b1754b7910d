// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (the real SDK isn't served here): told that an interstitial loaded.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
