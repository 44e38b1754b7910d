// Stand-in for Play services' IObjectWrapper (the real SDK isn't served here): an object passed across the SDK boundary.
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
