package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

/** Wraps a loaded native ad mapper for the native ad listener. */
public final class zzbqf {
    public final UnifiedNativeAdMapper a;

    public zzbqf(UnifiedNativeAdMapper mapper) {
        this.a = mapper;
    }
}
