package com.google.android.gms.internal.ads;

import android.os.Bundle;

/** A cache service request; zzm holds its extras. */
public final class zzbuy {
    public Bundle zzm;
}
