/*
 * Starts shortcut initialization in the background and offers two static list helpers. zzc calls
 * zzfk.zza() on the caller's thread, then runs a zzd built from this object on a new thread named
 * "initialize-shortcuts". filterPlayGamesShortcuts turns platform ShortcutInfo entries into zzj
 * records, and collectIds reduces those records to their ids.
 */
package games.shortcuts;

import android.content.Context;
import android.content.pm.ShortcutInfo;

import com.google.android.gms.games.internal.v2.appshortcuts.zzd;
import com.google.android.gms.games.internal.v2.appshortcuts.zzg;
import com.google.android.gms.games.internal.v2.appshortcuts.zzj;
import com.google.android.gms.internal.games_v2.zzfk;
import com.google.android.gms.internal.games_v2.zzfw;
import com.google.android.gms.internal.games_v2.zzfz;

import java.util.List;

public final class ShortcutInitializer extends zzg
{
    public final Context context;

    public ShortcutInitializer(Context context)
    {
        // Keeps the application context, so an Activity passed in is not retained by this object
        // or its background thread.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void zzc()
    {
        zzfk.zza();
        zzd maintenanceTask = new zzd(this);
        // zzc returns at once; exceptions thrown inside zzd stay on that thread and never reach
        // the caller.
        new Thread(maintenanceTask, "initialize-shortcuts").start();
    }

    /** Keeps only mutable shortcuts whose id starts with {@code PLAY_GAMES_SERVICES_}. */
    public static zzfz<zzj> filterPlayGamesShortcuts(List<ShortcutInfo> shortcuts)
    {
        zzfw builder = new zzfw();

        for (ShortcutInfo info : shortcuts)
        {
            if (info.isImmutable() || !info.getId().startsWith("PLAY_GAMES_SERVICES_"))
            {
                continue;
            }

            builder.zza(new zzj(
                    info.getId(),
                    info.getExtras(),
                    info.isPinned(),
                    info.isEnabled()));
        }

        return builder.zzb();
    }

    public static zzfz<String> collectIds(zzfz<zzj> shortcuts)
    {
        zzfw builder = new zzfw();
        int count = shortcuts.size();

        for (int i = 0; i < count; i++)
        {
            String id = shortcuts.get(i).zza();
            // Entries whose zza() is null are dropped, so the result can be shorter than the
            // input.
            if (id != null)
            {
                builder.zza(id);
            }
        }

        return builder.zzb();
    }
}
