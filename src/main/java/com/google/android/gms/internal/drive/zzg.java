package com.google.android.gms.internal.drive;

import com.google.android.gms.common.api.internal.ListenerHolder;

/** The key of a listener registered with the Drive service. */
public final class zzg {
    public final ListenerHolder.ListenerKey key;

    public zzg(ListenerHolder.ListenerKey key) {
        this.key = key;
    }
}
