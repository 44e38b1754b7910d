package com.google.android.gms.internal.ads;

import android.content.Context;

/** A loaded ad that can be shown, with the data it was loaded from. */
public interface zzdfm {
    void zzb(boolean immersive, Context context, zzcvp listener) throws zzdfl;

    zzfau zza_5();
}
