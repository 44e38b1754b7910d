// Stand-in for Google Mobile Ads' UnifiedNativeAdMapper (the real SDK isn't served here): a native ad loaded by a mediation adapter.
package com.google.android.gms.ads.mediation;

public class UnifiedNativeAdMapper {
}
