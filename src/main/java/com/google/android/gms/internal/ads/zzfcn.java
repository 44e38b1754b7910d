package com.google.android.gms.internal.ads;

import android.content.Context;

/** Wrapper of a mediation adapter: sets immersive mode and shows the ad. */
public interface zzfcn {
    void zzv(boolean immersive) throws zzfbw;

    void zzw(Context context) throws zzfbw;
}
