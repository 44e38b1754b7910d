// Stand-in for Play services' OnConnectionFailedListener (the real SDK isn't served here).
package com.google.android.gms.common.api.internal;

public interface OnConnectionFailedListener {
}
