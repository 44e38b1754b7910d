/*
 * Builds a GoogleApi client for the shortcuts API. The static initializer makes the shared Api
 * descriptor from a new client key and a ShortcutClientBuilder. Both constructors pass an Activity
 * or a Context, with that descriptor, to GoogleApi.
 */
package games.shortcuts;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class GamesShortcutsClient extends GoogleApi
{
    public static final Api API;

    static
    {
        Api.ClientKey key = new Api.ClientKey();
        Api.AbstractClientBuilder builder = new ShortcutClientBuilder();
        // Runs once at class load, so every client shares one key and one builder.
        API = new Api("GamesAppShortcuts.API", builder, key);
    }

    public GamesShortcutsClient(Activity activity, Api api, Api.ApiOptions options, Settings settings)
    {
        super(activity, api, options, settings);
    }

    public GamesShortcutsClient(Context context, Api api, Api.ApiOptions options, Settings settings)
    {
        super(context, api, options, settings);
    }
}
