// Stand-in for Play services' OnConnectionFailedListener (the real SDK isn't served here).
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
