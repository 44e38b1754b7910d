// Stand-in for Play services' ClientSettings (the real SDK isn't served here): the settings handed to an API client; the stand-in carries none.
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
