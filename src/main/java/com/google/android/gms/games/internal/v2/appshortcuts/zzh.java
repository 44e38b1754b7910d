package com.google.android.gms.games.internal.v2.appshortcuts;

import com.google.android.gms.internal.games_v2.zzfz;

/**
 * The app shortcuts the games service reported.
 */
public class zzh {
    public final zzfz<zzj> shortcuts;

    public zzh(zzfz<zzj> shortcuts) {
        this.shortcuts = shortcuts;
    }
}
