// Stand-in for Play services' GoogleApiAvailabilityLight (the real SDK isn't served here): clears the "Play services unavailable" notification.
package com.google.android.gms.common;

import android.app.NotificationManager;
import android.content.Context;

public class GoogleApiAvailabilityLight {
    private static final int AVAILABILITY_NOTIFICATION_ID = 10436;

    public void cancelAvailabilityErrorNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(AVAILABILITY_NOTIFICATION_ID);
    }
}
