// Stand-in for Google Mobile Ads' MobileAds (the real SDK isn't served here): there is no ad network to start, ads are served locally by RewardedAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i("MobileAds", "stand-in ads ready for " + context.getPackageName());
    }
}
