// Stand-in for Google Mobile Ads' MediationBannerAd (the real SDK isn't served here).
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}
