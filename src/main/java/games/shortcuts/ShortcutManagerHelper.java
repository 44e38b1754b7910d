/*
 * Hands a list of ShortcutInfo to ShortcutManager.addDynamicShortcuts, adding them as dynamic
 * shortcuts.
 */
package games.shortcuts;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.List;

public final class ShortcutManagerHelper
{
    public static void pushDynamicShortcuts(ShortcutManager sm, List<ShortcutInfo> infos)
    {
        sm.addDynamicShortcuts(infos);
    }
}
