// Stand-in for Play services' ConnectionResult (the real SDK isn't served here): the outcome of a connection.
package com.google.android.gms.common;

public final class ConnectionResult {
    public ConnectionResult(int statusCode) {
    }
}
