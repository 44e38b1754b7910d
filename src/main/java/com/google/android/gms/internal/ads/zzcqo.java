package com.google.android.gms.internal.ads;

import java.util.List;

/**
 * The futures of a chain of ad requests, in order.
 */
public class zzcqo {
    public List zza;
}
