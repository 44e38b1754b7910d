package com.google.android.gms.internal.ads;

/**
 * A loaded ad response that can be marked as used.
 */
public class zzdtr {
    public boolean used;

    public void zzf() {
        used = true;
    }
}
