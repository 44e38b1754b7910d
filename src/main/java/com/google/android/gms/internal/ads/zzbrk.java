package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.mediation.MediationInterstitialAd;

/** Holds the interstitial ad a mediation adapter delivered. */
public final class zzbrk {
    public MediationInterstitialAd b;
}
