// Stand-in for Play services' GeofencingRequest (the real SDK isn't served here): a request to watch geofences; the stand-in carries none.
package com.google.android.gms.location;

public final class GeofencingRequest {
}
