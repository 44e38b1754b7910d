package com.google.android.gms.games.internal.v2.appshortcuts;

import android.os.PersistableBundle;

/**
 * One app shortcut: its id, extras and whether it is pinned and enabled.
 */
public class zzj {
    private final String id;
    public final PersistableBundle extras;
    public final boolean pinned;
    public final boolean enabled;

    public zzj(String id, PersistableBundle extras, boolean pinned, boolean enabled) {
        this.id = id;
        this.extras = extras;
        this.pinned = pinned;
        this.enabled = enabled;
    }

    public String zza() {
        return id;
    }
}
