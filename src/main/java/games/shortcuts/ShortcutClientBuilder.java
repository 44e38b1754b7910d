/*
 * buildClient receives the context, looper, settings and connection callbacks and passes them,
 * with the value 1, to a new ScreenContext.
 */
package games.shortcuts;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class ShortcutClientBuilder extends Api.AbstractClientBuilder
{
    @Override
    public final Api.Client buildClient(
            Context context, Looper looper, ClientSettings settings,
            Object options, ConnectionCallbacks callbacks,
            OnConnectionFailedListener failedListener)
    {
        // The cast requires options to be Api.ApiOptions.NoOptions; any other type throws
        // ClassCastException here.
        Api.ApiOptions.NoOptions noOptions = (Api.ApiOptions.NoOptions) options;
        return new ScreenContext(context, looper, 1,
                settings, callbacks, failedListener);
    }
}
