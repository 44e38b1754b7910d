/*
 * Empty final subclass of zzg that adds no members of its own.
 */
package games.shortcuts;

import com.google.android.gms.games.internal.v2.appshortcuts.zzg;

public final class AppShortcutsClient extends zzg
{
}
