/*
 * Holds the values a client connection is created with: context, looper, version, settings and the
 * two listeners. All are final fields set once by the constructor, and the class has no behaviour
 * of its own.
 */
package games.shortcuts;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * The connection of the app-shortcuts API: where it runs, its version and its listeners.
 */
public final class ScreenContext implements Api.Client {
    public final Context context;
    public final Looper looper;
    public final int version;
    public final ClientSettings settings;
    public final ConnectionCallbacks callbacks;
    public final OnConnectionFailedListener failedListener;

    /**
     * Stores each argument as given, without null checks, so any of the six may be null.
     */
    public ScreenContext(Context context, Looper looper, int version, ClientSettings settings,
            ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.context = context;
        this.looper = looper;
        this.version = version;
        this.settings = settings;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }
}
