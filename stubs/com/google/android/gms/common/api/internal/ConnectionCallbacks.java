// Stand-in for Play services' ConnectionCallbacks (the real SDK isn't served here).
package com.google.android.gms.common.api.internal;

public interface ConnectionCallbacks {
}
