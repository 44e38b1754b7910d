package com.google.android.gms.internal.games_v2;

import android.util.Log;

/**
 * Log of the games service's shortcut work.
 */
public final class zzfk {
    public static void zza() {
        Log.d("GamesShortcuts", "initializing app shortcuts");
    }
}
