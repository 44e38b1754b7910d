// Stand-in for Google Mobile Ads' FullScreenContentCallback (the real SDK isn't served here): told when a full-screen ad shows, fails or closes.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
