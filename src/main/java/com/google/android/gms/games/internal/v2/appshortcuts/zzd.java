package com.google.android.gms.games.internal.v2.appshortcuts;

import android.content.pm.ShortcutManager;

import com.google.android.gms.internal.games_v2.zzfz;

import java.util.ArrayList;

import games.shortcuts.ShortcutInitializer;

/**
 * Start-up maintenance of the games service's shortcuts: removes its dynamic shortcuts that were
 * left from an earlier session.
 */
public class zzd implements Runnable {
    public final ShortcutInitializer initializer;

    public zzd(ShortcutInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void run() {
        ShortcutManager manager = initializer.context.getSystemService(ShortcutManager.class);
        if (manager == null) return;
        zzfz<zzj> stale = ShortcutInitializer.filterPlayGamesShortcuts(manager.getDynamicShortcuts());
        zzfz<String> ids = ShortcutInitializer.collectIds(stale);
        if (!ids.isEmpty()) manager.removeDynamicShortcuts(new ArrayList<>(ids));
    }
}
