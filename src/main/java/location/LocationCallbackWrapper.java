package location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The listener of a current-location request: the client it was registered on and the source the
 * result goes to.
 */
public final class LocationCallbackWrapper {
    public final FusedLocationProviderClient client;
    public final TaskCompletionSource source;

    public LocationCallbackWrapper(FusedLocationProviderClient client, TaskCompletionSource source) {
        this.client = client;
        this.source = source;
    }
}
